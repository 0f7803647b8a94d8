/*
 * Registers one creative tab for the mod, built with FabricItemGroup.builder() and registered
 * under the key made from "spectrum" and "spectrum_tab". The tab's icon is a stack of
 * ModBlocks.BEAM_EMITTER, and its title comes from the translation key
 * itemGroup.spectrum.spectrum_tab. An entries lambda adds fifteen ModItems items in a fixed order.
 * Registration happens when this object is first initialised, which a call to registerCreativeTabs
 * triggers.
 */
package ru.pritetra.spectrum.item

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup
import net.minecraft.class_1761
import net.minecraft.class_1799
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_7923
import ru.pritetra.spectrum.Spectrum
import ru.pritetra.spectrum.block.ModBlocks

object ModCreativeTabs {
    /**
     * The icon and entries lambdas reach ModBlocks and ModItems only when they are invoked, not
     * while this property is being initialised.
     */
    val SPECTRUM_TAB: class_1761 = class_2378.method_10230(
        class_7923.field_44687,
        class_2960.method_60655("spectrum", "spectrum_tab"),
        FabricItemGroup.builder()
            .method_47320 { class_1799(ModBlocks.BEAM_EMITTER) }
            .method_47321(class_2561.method_43471("itemGroup.spectrum.spectrum_tab"))
            .method_47317 { _, entries ->
                entries.method_45421(ModItems.BEAM_EMITTER_ITEM)
                // Items appear in the tab in the order they are added here. A new item shows up in
                // the tab only if it is added to this list.
                entries.method_45421(ModItems.MIRROR_ITEM)
                entries.method_45421(ModItems.DOUBLE_SIDED_MIRROR_ITEM)
                entries.method_45421(ModItems.VERTICAL_MIRROR_ITEM)
                entries.method_45421(ModItems.DOUBLE_SIDED_VERTICAL_MIRROR_ITEM)
                entries.method_45421(ModItems.BEAM_RECEIVER_ITEM)
                entries.method_45421(ModItems.CONVERGING_LENS_ITEM)
                entries.method_45421(ModItems.DIVERGING_LENS_ITEM)
                entries.method_45421(ModItems.PHOTON_ABSORBER_ITEM)
                entries.method_45421(ModItems.ACCUMULATOR_WALL_ITEM)
                entries.method_45421(ModItems.ACCUMULATOR_CORE_ITEM)
                entries.method_45421(ModItems.SOLAR_COLLECTOR_ITEM)
                entries.method_45421(ModItems.PHOTON_CELL_ITEM)
                entries.method_45421(ModItems.PRECISION_BEAM_EMITTER_ITEM)
                entries.method_45421(ModItems.PHOTON_FURNACE_ITEM)
            }
            .method_47324()
    )

    /**
     * Only logs; its use is forcing this object's initialiser, and so the tab registration, to
     * run.
     */
    fun registerCreativeTabs() {
        Spectrum.logger.info("Registering Creative Tabs for spectrum")
    }
}
