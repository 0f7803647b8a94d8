/*
 * Screen for a photon cell with a fixed capacity, showing stored energy with a fill bar, output
 * rate, the selected wavelength band and the enabled flag, all read from the handler. There are
 * buttons to step the rate, one per WavelengthBand entry to choose a band, and one to toggle. Each
 * sends the handler's field_7763 and a fixed id through method_2900; the screen changes no values
 * itself.
 */
package ru.pritetra.spectrum.client.screen

import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_465

import ru.pritetra.spectrum.block.entity.PhotonCellBlockEntity
import ru.pritetra.spectrum.screen.PhotonCellScreenHandler
import ru.pritetra.spectrum.util.WavelengthBand

class PhotonCellScreen(
    handler: PhotonCellScreenHandler,
    playerInventory: class_1661,
    title: class_2561
) : class_465<PhotonCellScreenHandler>(handler, playerInventory, title) {
    
    init {
        field_2792 = 210
        field_2779 = 155
    }
    
    override fun method_25426() {
        super.method_25426()
        field_25267 = field_2792 / 2 - field_22793.method_27525(field_22785) / 2
        
        // Кнопки изменения вывода
        val buttonY = field_2800 + 62
        
        method_37063(class_4185.method_46430(class_2561.method_43470("-")) {
            // Ids 0 and 1 are the rate step buttons; bands take ids from 2 onward and the toggle
            // takes 8.
            field_22787?.field_1761?.method_2900(field_2797.field_7763, 0)
        }.method_46434(field_2776 + 8, buttonY, 20, 16).method_46431())
        
        method_37063(class_4185.method_46430(class_2561.method_43470("+")) {
            field_22787?.field_1761?.method_2900(field_2797.field_7763, 1)
        }.method_46434(field_2776 + 30, buttonY, 20, 16).method_46431())
        
        // Кнопки выбора диапазона
        val buttonY2 = field_2800 + 95
        WavelengthBand.entries.forEachIndexed { index, band ->
            method_37063(class_4185.method_46430(class_2561.method_43470(band.displayName)) {
                // The id 2 + index follows the order of entries, so the band ids stay clear of the
                // toggle's 8 only while there are at most six entries. At 33-pixel spacing, six
                // 30-wide buttons end at 8 + 165 + 30 = 203, inside the 210-wide panel.
                field_22787?.field_1761?.method_2900(field_2797.field_7763, 2 + index)
            }.method_46434(field_2776 + 8 + index * 33, buttonY2, 30, 16).method_46431())
        }
        
        // Toggle
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.spectrum.toggle")) {
            field_22787?.field_1761?.method_2900(field_2797.field_7763, 8)
        }.method_46434(field_2776 + 8, field_2800 + 127, 60, 18).method_46431())
    }
    
    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) {
        context.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, 0xD0101018.toInt())
        context.method_25294(field_2776 + 2, field_2800 + 2, field_2776 + field_2792 - 2, field_2800 + field_2779 - 2, 0xD01A1A2E.toInt())
    }
    
    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_25394(context, mouseX, mouseY, delta)
        method_2380(context, mouseX, mouseY)
    }
    
    override fun method_2388(context: class_332, mouseX: Int, mouseY: Int) {
        context.method_27535(field_22793, field_22785, field_25267, 6, 0xFFFFFF)
        
        val energy = field_2797.storedEnergy
        val outputRate = field_2797.outputRate
        val outputBand = field_2797.outputBand
        val enabled = field_2797.isEnabled
        
        context.method_27535(field_22793, class_2561.method_43469("gui.spectrum.energy", energy, PhotonCellBlockEntity.CAPACITY), 8, 22, 0xAAAAFF)
        
        // Прогресс-бар
        val barWidth = field_2792 - 16
        // The same scaling as the accumulator bar, but against PhotonCellBlockEntity.CAPACITY: the
        // Long product avoids Int overflow and coerceIn holds the result to 0..194 pixels.
        val progress = (energy.toLong() * barWidth / PhotonCellBlockEntity.CAPACITY).toInt().coerceIn(0, barWidth)
        context.method_25294(8, 33, 8 + barWidth, 41, 0xFF222244.toInt())
        if (progress > 0) {
            context.method_25294(8, 33, 8 + progress, 41, 0xFF4466FF.toInt())
        }
        
        context.method_27535(field_22793, class_2561.method_43469("gui.spectrum.output_rate", outputRate), 8, 48, 0xFFFFFF)
        context.method_27535(field_22793, class_2561.method_43471("gui.spectrum.band"), 8, 82, 0xCCCCCC)
        
        // Drawn at x 140 on the band label's row, so the selected band reads beside the label,
        // above the band buttons at y offset 95.
        context.method_27535(field_22793, 
            class_2561.method_43469("gui.spectrum.current_band", outputBand.displayName),
            140, 82, 0xFFFF55
        )
        
        // At x 80, beside the toggle button, which spans x 8 to 68 at y offset 127.
        context.method_27535(field_22793, 
            class_2561.method_43471(if (enabled) "gui.spectrum.enabled" else "gui.spectrum.disabled"),
            80, 131, if (enabled) 0x55FF55 else 0xFF5555
        )
    }
}
