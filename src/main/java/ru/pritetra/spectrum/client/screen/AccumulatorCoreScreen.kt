/*
 * Screen for an accumulator core that shows stored energy, capacity, output rate, the enabled flag
 * and the formed state, all read from the handler. Every button sends the handler's field_7763 and
 * a fixed id through method_2900, and the screen changes no values itself. The displayed numbers
 * therefore move only when the handler's fields do. What method_2388 draws depends on isFormed:
 * help text when the structure is incomplete, and a fill bar, output rate and status once it is
 * formed.
 */
package ru.pritetra.spectrum.client.screen

import net.minecraft.class_1661
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_4185
import net.minecraft.class_465

import ru.pritetra.spectrum.block.entity.AccumulatorCoreBlockEntity
import ru.pritetra.spectrum.screen.AccumulatorCoreScreenHandler

class AccumulatorCoreScreen(
    handler: AccumulatorCoreScreenHandler,
    playerInventory: class_1661,
    title: class_2561
) : class_465<AccumulatorCoreScreenHandler>(handler, playerInventory, title) {
    
    init {
        // Used below as the panel's width and height: method_2389 fills 210 by 155 pixels from
        // field_2776/field_2800.
        field_2792 = 210
        field_2779 = 155
    }
    
    override fun method_25426() {
        super.method_25426()
        // Centres the title: a 60-pixel-wide title gives 105 - 30 = 75, the x that method_2388
        // draws it at.
        field_25267 = field_2792 / 2 - field_22793.method_27525(field_22785) / 2
        
        // Кнопки изменения вывода
        val buttonY = field_2800 + 80
        
        // -10
        method_37063(class_4185.method_46430(class_2561.method_43470("-10")) {
            // Ids 0 to 5 belong to the step buttons from -10 to +10 in order, and 6 to the toggle;
            // the id is all that tells them apart in the method_2900 call.
            field_22787?.field_1761?.method_2900(field_2797.field_7763, 0)
        }.method_46434(field_2776 + 8, buttonY, 28, 16).method_46431())
        
        // -5
        method_37063(class_4185.method_46430(class_2561.method_43470("-5")) {
            field_22787?.field_1761?.method_2900(field_2797.field_7763, 1)
        }.method_46434(field_2776 + 40, buttonY, 24, 16).method_46431())
        
        // -1
        method_37063(class_4185.method_46430(class_2561.method_43470("-1")) {
            field_22787?.field_1761?.method_2900(field_2797.field_7763, 2)
        }.method_46434(field_2776 + 68, buttonY, 20, 16).method_46431())
        
        // +1
        method_37063(class_4185.method_46430(class_2561.method_43470("+1")) {
            field_22787?.field_1761?.method_2900(field_2797.field_7763, 3)
        }.method_46434(field_2776 + 92, buttonY, 20, 16).method_46431())
        
        // +5
        method_37063(class_4185.method_46430(class_2561.method_43470("+5")) {
            field_22787?.field_1761?.method_2900(field_2797.field_7763, 4)
        }.method_46434(field_2776 + 116, buttonY, 24, 16).method_46431())
        
        // +10
        method_37063(class_4185.method_46430(class_2561.method_43470("+10")) {
            // The x offsets leave 4-pixel gaps (8+28=36, next at 40; 40+24=64, next at 68, and so
            // on), so the row ends at 172, inside the 210-wide panel.
            field_22787?.field_1761?.method_2900(field_2797.field_7763, 5)
        }.method_46434(field_2776 + 144, buttonY, 28, 16).method_46431())
        
        // Toggle
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.spectrum.toggle")) {
            field_22787?.field_1761?.method_2900(field_2797.field_7763, 6)
        }.method_46434(field_2776 + 8, field_2800 + 110, 60, 18).method_46431())
    }
    
    override fun method_2389(context: class_332, delta: Float, mouseX: Int, mouseY: Int) {
        context.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, 0xD0101018.toInt())
        // Inset by 2 pixels on every side, so the first fill stays visible as a 2-pixel border.
        context.method_25294(field_2776 + 2, field_2800 + 2, field_2776 + field_2792 - 2, field_2800 + field_2779 - 2, 0xD01A1A2E.toInt())
    }
    
    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // Order matters because later calls draw on top: super draws the dimmed background, the
        // panel and the widgets, then the tooltips go over them.
        super.method_25394(context, mouseX, mouseY, delta)
        method_2380(context, mouseX, mouseY)
    }
    
    override fun method_2388(context: class_332, mouseX: Int, mouseY: Int) {
        // Positions in this method carry no field_2776/field_2800 offset, unlike method_2389 and
        // the button placements.
        context.method_27535(field_22793, field_22785, field_25267, 6, 0xFFFFFF)
        
        val formed = field_2797.isFormed
        val energy = field_2797.storedEnergy
        // The capacity follows the formed state, so the energy text scales against FORMED_CAPACITY
        // only once isFormed is true.
        val maxEnergy = if (formed) AccumulatorCoreBlockEntity.FORMED_CAPACITY else AccumulatorCoreBlockEntity.BASE_CAPACITY
        val outputRate = field_2797.outputRate
        val enabled = field_2797.isEnabled
        
        // The unformed branch shows energy against BASE_CAPACITY but draws no bar, output rate or
        // status, even though the buttons added in method_25426 are still present.
        if (!formed) {
            context.method_27535(field_22793, class_2561.method_43471("gui.spectrum.structure_incomplete"), 8, 22, 0xFF5555)
            context.method_27535(field_22793, class_2561.method_43471("gui.spectrum.accumulator_help_1"), 8, 36, 0xAAAAAA)
            context.method_27535(field_22793, class_2561.method_43471("gui.spectrum.accumulator_help_2"), 8, 46, 0xAAAAAA)
            context.method_27535(field_22793, class_2561.method_43471("gui.spectrum.accumulator_help_3"), 8, 56, 0xAAAAAA)
            context.method_27535(field_22793, class_2561.method_43469("gui.spectrum.energy", energy, maxEnergy), 8, 70, 0x666688)
        } else {
            context.method_27535(field_22793, class_2561.method_43471("gui.spectrum.structure_formed"), 8, 22, 0x55FF55)
            context.method_27535(field_22793, class_2561.method_43469("gui.spectrum.energy", energy, maxEnergy), 8, 36, 0xAAAAFF)
            
            // Прогресс-бар
            val barWidth = field_2792 - 16
            // The multiplication is done as Long so that energy times 194 cannot overflow Int. For
            // example, 500 of 1000 gives 500 * 194 / 1000 = 97 pixels. coerceIn keeps an
            // over-capacity or negative value within 0..194.
            val progress = (energy.toLong() * barWidth / maxEnergy).toInt().coerceIn(0, barWidth)
            context.method_25294(8, 48, 8 + barWidth, 56, 0xFF222244.toInt())
            // Skipped at zero, so an empty store shows only the dark track.
            if (progress > 0) {
                context.method_25294(8, 48, 8 + progress, 56, 0xFFAA44FF.toInt())
            }
            
            context.method_27535(field_22793, class_2561.method_43469("gui.spectrum.output_rate", outputRate), 8, 66, 0xFFFFFF)
            
            // Placed at x 80, to the right of the toggle button (x 8 to 68), on the toggle's row.
            context.method_27535(field_22793, 
                class_2561.method_43471(if (enabled) "gui.spectrum.enabled" else "gui.spectrum.disabled"),
                80, 115, if (enabled) 0x55FF55 else 0xFF5555
            )
        }
    }
}
