/*
 * Draws the solar collector panel from the handler's currentGeneration and isSkyOpen: a status
 * line, the rate as text and a bar scaled to the rate. method_2389 paints only the framed
 * background. method_2388 rereads both values every frame, so the panel follows the handler
 * without state of its own.
 */
package ru.pritetra.spectrum.client.screen

import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_465

import ru.pritetra.spectrum.screen.SolarCollectorScreenHandler

/**
 * GUI для солнечного коллектора на клиенте.
 * Отображает текущую скорость генерации, видимость неба и статус.
 */
class SolarCollectorScreen(
    handler: SolarCollectorScreenHandler,
    playerInventory: class_1661,
    title: class_2561
) : class_465<SolarCollectorScreenHandler>(handler, playerInventory, title) {

    init {
        field_2792 = 180
        field_2779 = 90
    }

    override fun method_25426() {
        super.method_25426()
        // Centers the title over the 180-pixel panel from its measured width.
        field_25267 = field_2792 / 2 - field_22793.method_27525(field_22785) / 2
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

        val rate = field_2797.currentGeneration
        val skyOpen = field_2797.isSkyOpen

        val statusText: class_2561
        val statusColor: Int
        when {
            // A blocked sky is checked before the rate, so a zero rate under open sky reads as
            // night and any other rate as generating.
            !skyOpen -> { statusText = class_2561.method_43471("gui.spectrum.sky_blocked"); statusColor = 0xFF5555 }
            rate == 0 -> { statusText = class_2561.method_43471("gui.spectrum.night"); statusColor = 0x8888AA }
            else -> { statusText = class_2561.method_43471("gui.spectrum.generating"); statusColor = 0x55FF55 }
        }
        context.method_27535(field_22793, statusText, 8, 24, statusColor)
        context.method_27535(field_22793, class_2561.method_43469("gui.spectrum.generation_rate", rate), 8, 40, 0xFFFF55)

        // Бар производительности
        val barX = 8
        val barY = 54
        val barW = field_2792 - 16
        val barH = 8
        // The bar treats a rate of 4 as full: with barW = 180 - 16 = 164, a rate of 1 fills 41
        // pixels and a rate of 2 fills 82, by integer division.
        val filled = rate * barW / 4
        context.method_25294(barX, barY, barX + barW, barY + barH, 0xFF222244.toInt())
        // A zero or negative fill leaves only the empty track drawn.
        if (filled > 0) {
            context.method_25294(barX, barY, barX + filled, barY + barH, 0xFFFFAA00.toInt())
        }
    }
}
