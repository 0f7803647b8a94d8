/*
 * Block item that appends a fixed list of translated tooltip lines, one for each key given at
 * construction, in list order.
 */
package ru.pritetra.spectrum.item

import net.minecraft.class_124
import net.minecraft.class_1747
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_2248
import net.minecraft.class_2561

class SpectrumBlockItem(
    block: class_2248,
    settings: class_1792.class_1793,
    private val tooltipKeys: List<String>
) : class_1747(block, settings) {
    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltip: MutableList<class_2561>,
        type: class_1836
    ) {
        super.method_7851(stack, context, tooltip, type)
        // The keys are added after the super call, so they follow the default tooltip lines; an
        // empty list adds nothing.
        tooltipKeys.forEach { key ->
            tooltip.add(class_2561.method_43471(key).method_27692(class_124.field_1080))
        }
    }
}
