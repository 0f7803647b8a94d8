/*
 * Draws the photon furnace panel on the client from values held by PhotonFurnaceScreenHandler.
 * method_2389 paints the dark frame, a framed square behind every handler slot and a progress bar;
 * method_2388 then writes the title, band names, intensity, energy and a status line over it.
 * Every frame rereads the handler fields, so the screen keeps no state of its own beyond its sizes
 * and label positions. Band and status values arrive as integers and are mapped here to
 * WavelengthBand entries and translation keys, with a fallback for values outside the known range.
 */
package ru.pritetra.spectrum.client.screen

import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_465

import ru.pritetra.spectrum.block.entity.PhotonFurnaceBlockEntity
import ru.pritetra.spectrum.screen.PhotonFurnaceScreenHandler
import ru.pritetra.spectrum.util.WavelengthBand

/**
 * GUI фотонной печи.
 * Показывает требуемый диапазон, текущий диапазон, интенсивность луча, прогресс и статус.
 */
class PhotonFurnaceScreen(
    handler: PhotonFurnaceScreenHandler,
    playerInventory: class_1661,
    title: class_2561
) : class_465<PhotonFurnaceScreenHandler>(handler, playerInventory, title) {

    init {
        // Panel width and height used by both draw methods; 74 is the y of the second label, which
        // method_2388 draws from field_29347 at field_25269.
        field_2792 = 176
        field_2779 = 166
        field_25270 = 74
    }

    override fun method_25426() {
        super.method_25426()
        // Centers the title from its measured width: with width 176 and a title 60 pixels wide, x
        // is 88 - 30 = 58.
        field_25267 = field_2792 / 2 - field_22793.method_27525(field_22785) / 2
    }

    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) {
        // Фон
        context.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, 0xD0101018.toInt())
        context.method_25294(field_2776 + 2, field_2800 + 2, field_2776 + field_2792 - 2, field_2800 + field_2779 - 2, 0xD01A1A2E.toInt())

        // Слоты
        for (slot in field_2797.field_7761) {
            // Each slot gets an 18x18 outer square starting one pixel up and left of the slot
            // position, with a 16x16 inner square right over it, so a one-pixel border shows.
            val sx = field_2776 + slot.field_7873 - 1
            val sy = field_2800 + slot.field_7872 - 1
            context.method_25294(sx, sy, sx + 18, sy + 18, 0xFF22223F.toInt())
            context.method_25294(sx + 1, sy + 1, sx + 17, sy + 17, 0xFF0F0F1A.toInt())
        }

        // Прогресс-бар
        val barX = field_2776 + 48
        val barY = field_2800 + 24
        val barW = 50
        val barH = 4
        context.method_25294(barX, barY, barX + barW, barY + barH, 0xFF33334F.toInt())
        // The guard keeps the division from dividing by zero; progress 30 of 120 gives 30 * 50 /
        // 120 = 12 by integer division, and coerceIn holds the result within 0..50.
        if (field_2797.maxProgress > 0) {
            val progress = (field_2797.progress * barW / field_2797.maxProgress).coerceIn(0, barW)
            if (progress > 0) {
                context.method_25294(barX, barY, barX + progress, barY + barH, 0xFFFFAA00.toInt())
            }
        }
    }

    /**
     * Order matters: super draws the background beneath, and method_2380 runs last so it covers
     * everything super draws.
     */
    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        method_2380(context, mouseX, mouseY)
    }

    override fun method_2388(context: class_332, mouseX: Int, mouseY: Int) {
        context.method_27535(field_22793, field_22785, field_25267, field_25268, 0xFFFFFF)
        context.method_27535(field_22793, field_29347, field_25269, field_25270, 0x888888)

        // An ordinal outside WavelengthBand.entries gives null, which is shown below as a dash in
        // grey instead of throwing.
        val req = if (field_2797.requiredBandOrdinal in WavelengthBand.entries.indices) WavelengthBand.entries[field_2797.requiredBandOrdinal] else null
        val cur = if (field_2797.currentBandOrdinal in WavelengthBand.entries.indices) WavelengthBand.entries[field_2797.currentBandOrdinal] else null

        val reqStr = req?.displayName ?: "—"
        val reqColor = req?.color ?: 0x888888
        val curStr = cur?.displayName ?: "—"
        val curColor = cur?.color ?: 0x888888

        // These positions omit the field_2776/field_2800 offset that the background adds.
        context.method_27535(field_22793, class_2561.method_43469("gui.spectrum.required_band", reqStr), 8, 42, reqColor)
        context.method_27535(field_22793, class_2561.method_43469("gui.spectrum.current_band", curStr), 90, 42, curColor)
        context.method_27535(
            field_22793,
            class_2561.method_43469("gui.spectrum.intensity_ratio", field_2797.currentIntensity, field_2797.minIntensity),
            8,
            53,
            0xFFFF55
        )

        context.method_27535(
            field_22793,
            class_2561.method_43469("gui.spectrum.furnace.beam_energy", field_2797.receivedEnergy, field_2797.requiredEnergy),
            8,
            64,
            0x55FF55
        )

        // Any code not listed here, STATUS_IDLE included, falls back to the idle key.
        val statusKey = when (field_2797.statusCode) {
            PhotonFurnaceBlockEntity.STATUS_INVALID_INPUT -> "gui.spectrum.furnace.invalid_input"
            PhotonFurnaceBlockEntity.STATUS_WAITING_BEAM -> "gui.spectrum.furnace.waiting_beam"
            PhotonFurnaceBlockEntity.STATUS_WRONG_BAND -> "gui.spectrum.furnace.wrong_band"
            PhotonFurnaceBlockEntity.STATUS_LOW_INTENSITY -> "gui.spectrum.furnace.low_intensity"
            PhotonFurnaceBlockEntity.STATUS_OUTPUT_BLOCKED -> "gui.spectrum.furnace.output_blocked"
            PhotonFurnaceBlockEntity.STATUS_NO_ENERGY -> "gui.spectrum.furnace.no_energy"
            PhotonFurnaceBlockEntity.STATUS_PROCESSING -> "gui.spectrum.furnace.processing"
            PhotonFurnaceBlockEntity.STATUS_BAND_CHANGED -> "gui.spectrum.furnace.band_changed"
            else -> "gui.spectrum.furnace.idle"
        }
        // Only processing is green and only idle and waiting-for-beam are grey; every other code,
        // listed or unknown, is orange.
        val statusColor = when (field_2797.statusCode) {
            PhotonFurnaceBlockEntity.STATUS_PROCESSING -> 0x55FF55
            PhotonFurnaceBlockEntity.STATUS_IDLE, PhotonFurnaceBlockEntity.STATUS_WAITING_BEAM -> 0xAAAAAA
            else -> 0xFFAA55
        }
        // Only the band-changed message takes an argument, the name of the band in
        // processingBandOrdinal; getOrNull turns an out-of-range ordinal into a dash.
        val statusText = if (field_2797.statusCode == PhotonFurnaceBlockEntity.STATUS_BAND_CHANGED) {
            val locked = WavelengthBand.entries.getOrNull(field_2797.processingBandOrdinal)?.displayName ?: "—"
            class_2561.method_43469(statusKey, locked)
        } else {
            class_2561.method_43471(statusKey)
        }
        context.method_27535(field_22793, statusText, 8, 31, statusColor)
    }
}
