/*
 * Draws the precision beam emitter panel and turns its buttons into numbered clicks, sent through
 * the client's interaction manager with the handler's field_7763. The buttons are placed from
 * field_2776 and field_2800 in method_25426, after the super call. The draw methods show the
 * intensity, band and on/off state, reread from the handler every frame. The screen only sends ids
 * and never sets the emitter values itself, so what it shows changes only when the handler's
 * values do.
 */
package ru.pritetra.spectrum.client.screen

import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_465

import ru.pritetra.spectrum.screen.PrecisionBeamEmitterScreenHandler
import ru.pritetra.spectrum.util.WavelengthBand

/**
 * GUI для настройки точного источника лучей на клиентской стороне.
 * Позволяет выбирать интенсивность и диапазон с помощью кнопок. Действия отправляются
 * на сервер кликом по кнопкам обработчика.
 */
class PrecisionBeamEmitterScreen(
    handler: PrecisionBeamEmitterScreenHandler,
    playerInventory: class_1661,
    title: class_2561
) : class_465<PrecisionBeamEmitterScreenHandler>(handler, playerInventory, title) {

    init {
        // Размер GUI
        field_2792 = 210
        field_2779 = 130
    }

    override fun method_25426() {
        super.method_25426()

        field_25267 = field_2792 / 2 - field_22793.method_27525(field_22785) / 2

        // Кнопки интенсивности
        method_37063(
            class_4185.method_46430(class_2561.method_43470("-")) {
                // Id 0 is the "-" button and id 1 the "+" button for intensity; the safe calls
                // send nothing when the client or its interaction manager is null.
                field_22787?.field_1761?.method_2900(field_2797.field_7763, 0)
            }.method_46434(field_2776 + 8, field_2800 + 37, 20, 16).method_46431()
        )
        method_37063(
            class_4185.method_46430(class_2561.method_43470("+")) {
                field_22787?.field_1761?.method_2900(field_2797.field_7763, 1)
            }.method_46434(field_2776 + 30, field_2800 + 37, 20, 16).method_46431()
        )

        // Кнопки выбора диапазонов
        WavelengthBand.entries.forEachIndexed { index, band ->
            method_37063(
                class_4185.method_46430(class_2561.method_43470(band.displayName)) {
                    // Band buttons send 2 plus their index and step 33 pixels with width 30,
                    // leaving a 3-pixel gap; index 2 sends 4 and starts at x offset 74.
                    field_22787?.field_1761?.method_2900(field_2797.field_7763, 2 + index)
                }.method_46434(field_2776 + 8 + index * 33, field_2800 + 70, 30, 16).method_46431()
            )
        }

        method_37063(
            class_4185.method_46430(class_2561.method_43471("gui.spectrum.toggle")) {
                // The toggle sends the fixed id 8, which lies past the band ids as long as there
                // are at most six bands.
                field_22787?.field_1761?.method_2900(field_2797.field_7763, 8)
            }.method_46434(field_2776 + 8, field_2800 + 102, 60, 18).method_46431()
        )
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        method_2380(context, mouseX, mouseY)
    }

    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) {
        context.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, 0xD0101018.toInt())
        context.method_25294(field_2776 + 2, field_2800 + 2, field_2776 + field_2792 - 2, field_2800 + field_2779 - 2, 0xD01A1A2E.toInt())
    }

    override fun method_2388(context: class_332, mouseX: Int, mouseY: Int) {
        context.method_27535(field_22793, field_22785, field_25267, 6, 0xFFFFFF)

        val intensity = field_2797.intensity
        val band = field_2797.band
        val enabled = field_2797.isEnabled

        // Labels use panel-relative positions, unlike the buttons, which add field_2776 and
        // field_2800.
        context.method_27535(field_22793, class_2561.method_43469("gui.spectrum.intensity", intensity), 8, 24, 0xFFFFFF)
        context.method_27535(field_22793, class_2561.method_43471("gui.spectrum.band"), 8, 58, 0xCCCCCC)
        // The OR sets the top byte to FF, so band.color is drawn opaque whatever its top byte holds.
        context.method_27535(
            field_22793,
            class_2561.method_43469("gui.spectrum.current_band", band.displayName),
            140,
            58,
            0xFF000000.toInt() or band.color
        )
        // Green with the enabled key when the emitter is on, red with the disabled key otherwise.
        context.method_27535(
            field_22793,
            class_2561.method_43471(if (enabled) "gui.spectrum.enabled" else "gui.spectrum.disabled"),
            80,
            107,
            if (enabled) 0x55FF55 else 0xFF5555
        )
    }
}
