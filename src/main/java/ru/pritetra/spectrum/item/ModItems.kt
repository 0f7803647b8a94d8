/*
 * Creates and registers one block item for each mod block. Each item is a SpectrumBlockItem with
 * default settings and a tooltip key built from its registry name. Registration happens in
 * declaration order when this object is initialised, with each id made from "spectrum" and the
 * given name. Reading ModBlocks fields here requires those blocks to exist first. registerModItems
 * only logs, but calling it forces this initialisation.
 */
package ru.pritetra.spectrum.item

import net.minecraft.class_1792
import net.minecraft.class_2248
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_7923
import ru.pritetra.spectrum.Spectrum
import ru.pritetra.spectrum.block.ModBlocks

object ModItems {
    val BEAM_EMITTER_ITEM: class_1792 = registerBlockItem("beam_emitter", ModBlocks.BEAM_EMITTER)
    val MIRROR_ITEM: class_1792 = registerBlockItem("mirror", ModBlocks.MIRROR)
    val DOUBLE_SIDED_MIRROR_ITEM: class_1792 = registerBlockItem("double_sided_mirror", ModBlocks.DOUBLE_SIDED_MIRROR)
    val VERTICAL_MIRROR_ITEM: class_1792 = registerBlockItem("vertical_mirror", ModBlocks.VERTICAL_MIRROR)
    val DOUBLE_SIDED_VERTICAL_MIRROR_ITEM: class_1792 = registerBlockItem("double_sided_vertical_mirror", ModBlocks.DOUBLE_SIDED_VERTICAL_MIRROR)
    val BEAM_RECEIVER_ITEM: class_1792 = registerBlockItem("beam_receiver", ModBlocks.BEAM_RECEIVER)
    val CONVERGING_LENS_ITEM: class_1792 = registerBlockItem("converging_lens", ModBlocks.CONVERGING_LENS)
    val DIVERGING_LENS_ITEM: class_1792 = registerBlockItem("diverging_lens", ModBlocks.DIVERGING_LENS)
    val PHOTON_ABSORBER_ITEM: class_1792 = registerBlockItem("photon_absorber", ModBlocks.PHOTON_ABSORBER)
    val ACCUMULATOR_WALL_ITEM: class_1792 = registerBlockItem("accumulator_wall", ModBlocks.ACCUMULATOR_WALL)
    val ACCUMULATOR_CORE_ITEM: class_1792 = registerBlockItem("accumulator_core", ModBlocks.ACCUMULATOR_CORE)
    val SOLAR_COLLECTOR_ITEM: class_1792 = registerBlockItem("solar_collector", ModBlocks.SOLAR_COLLECTOR)
    val PHOTON_CELL_ITEM: class_1792 = registerBlockItem("photon_cell", ModBlocks.PHOTON_CELL)
    val PRECISION_BEAM_EMITTER_ITEM: class_1792 = registerBlockItem("precision_beam_emitter", ModBlocks.PRECISION_BEAM_EMITTER)
    /**
     * The photon furnace gets a second tooltip line, so its keys are
     * "tooltip.spectrum.photon_furnace" followed by "tooltip.spectrum.photon_furnace.recipes".
     */
    val PHOTON_FURNACE_ITEM: class_1792 = registerBlockItem("photon_furnace", ModBlocks.PHOTON_FURNACE, "tooltip.spectrum.photon_furnace.recipes")

    /**
     * The base key always comes first, followed by any extra keys in the order given. For example,
     * "mirror" yields just "tooltip.spectrum.mirror".
     */
    private fun registerBlockItem(name: String, block: class_2248, vararg extraTooltipKeys: String): class_1792 {
        return registerItem(name, SpectrumBlockItem(
            block,
            class_1792.class_1793(),
            listOf("tooltip.spectrum.$name") + extraTooltipKeys
        ))
    }

    /**
     * Registers into class_7923.field_41178 under "spectrum" and the given name; the properties
     * above store the result of this call.
     */
    private fun registerItem(name: String, item: class_1792): class_1792 {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("spectrum", name), item)
    }

    /**
     * Only logs; calling it makes the item properties above register.
     */
    fun registerModItems() {
        Spectrum.logger.info("Registering ModItems for spectrum")
    }
}
