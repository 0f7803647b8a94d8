/*
 * Starts the mod through its entrypoints and checks what it registered, reading registry contents
 * filtered to the spectrum namespace. The first test covers the common registries and places each
 * block that has a block entity in a fresh world, to see that the entity created has the
 * registered type. The second covers the client side: renderer factories, screen providers and
 * render layers.
 */
package ru.pritetra.spectrum

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap
import net.minecraft.class_1747
import net.minecraft.class_1921
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3929
import net.minecraft.class_5616
import net.minecraft.class_7923
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class StartTest {
    /**
     * Block registration order; spectrumIds keeps registry order, so this list is compared in
     * order.
     */
    private val blockNames = listOf(
        "beam_emitter", "mirror", "double_sided_mirror", "vertical_mirror", "double_sided_vertical_mirror",
        "beam_receiver", "converging_lens", "diverging_lens", "solar_collector", "photon_cell", "photon_absorber",
        "accumulator_wall", "accumulator_core", "precision_beam_emitter", "photon_furnace"
    )
    /**
     * Creative tab order, which puts photon_absorber, accumulator_wall and accumulator_core ahead
     * of solar_collector and photon_cell.
     */
    private val tabOrder = listOf(
        "beam_emitter", "mirror", "double_sided_mirror", "vertical_mirror", "double_sided_vertical_mirror",
        "beam_receiver", "converging_lens", "diverging_lens", "photon_absorber", "accumulator_wall",
        "accumulator_core", "solar_collector", "photon_cell", "precision_beam_emitter", "photon_furnace"
    )
    /**
     * Blocks with block entities, in their registration order.
     */
    private val entityNames = listOf(
        "beam_emitter", "beam_receiver", "converging_lens", "diverging_lens", "solar_collector", "photon_cell",
        "photon_absorber", "accumulator_core", "precision_beam_emitter", "photon_furnace"
    )

    /**
     * Paths of the registry's ids whose namespace is spectrum, in the order the registry gives
     * them.
     */
    private fun spectrumIds(registry: class_2378<*>) =
        registry.entries().keys.filter { it.method_12836() == "spectrum" }.map { it.path }

    @Test
    fun `main entrypoint registers blocks, items, tab, block entity types, screens and recipes`() {
        startMod()
        assertEquals(blockNames, spectrumIds(class_7923.field_41175))
        // Items are compared as a set, so only which items exist is checked, not their order.
        assertEquals(blockNames.toSet(), spectrumIds(class_7923.field_41178).toSet())
        blockNames.forEach { name ->
            val item = class_7923.field_41178.get(class_2960.method_60655("spectrum", name)) as class_1747
            assertSame(class_7923.field_41175.get(class_2960.method_60655("spectrum", name)), item.block)
        }
        val tab = assertNotNull(class_7923.field_44687.get(class_2960.method_60655("spectrum", "spectrum_tab")))
        assertEquals(tabOrder, tab.entries.map { class_7923.field_41178.method_10221(it.method_8388()).path })

        assertEquals(entityNames, spectrumIds(class_7923.field_41181))
        val world = newWorld()
        entityNames.forEachIndexed { i, name ->
            val id = class_2960.method_60655("spectrum", name)
            // Blocks are placed 2 apart, each of which must create a block entity of the type
            // registered under its own id.
            world.method_8501(pos(i * 2, 0, 0), class_7923.field_41175.get(id).method_9564())
            assertSame(class_7923.field_41181.get(id), assertNotNull(world.method_8321(pos(i * 2, 0, 0))).type, name)
        }
        // Five ids here, matching the five spectrum screen providers the client test counts.
        assertEquals(
            listOf("accumulator_core", "solar_collector", "photon_cell", "precision_beam_emitter", "photon_furnace"),
            spectrumIds(class_7923.field_41187)
        )
        assertEquals(listOf("photon"), spectrumIds(class_7923.field_41189))
        assertEquals(listOf("photon"), spectrumIds(class_7923.field_41188))
    }

    @Test
    fun `client entrypoint registers renderers, screens and translucent layers`() {
        startMod()
        // Only these four block entity types have renderers, the four RenderJobsTest draws.
        assertEquals(
            listOf("beam_emitter", "converging_lens", "diverging_lens", "precision_beam_emitter"),
            class_5616.FACTORIES.keys.map { class_7923.field_41181.method_10221(it).path }
        )
        // Counted rather than listed: five providers keyed by spectrum ids.
        assertEquals(5, class_3929.PROVIDERS.keys.count { class_7923.field_41187.method_10221(it).method_12836() == "spectrum" })
        val layers = BlockRenderLayerMap.INSTANCE.layers
        assertEquals(
            setOf("mirror", "double_sided_mirror", "vertical_mirror", "double_sided_vertical_mirror", "converging_lens", "diverging_lens"),
            layers.keys.map { class_7923.field_41175.method_10221(it).path }.toSet()
        )
        // All six blocks map to the very same layer, the one class_1921.method_23583() returns.
        assertTrue(layers.values.all { it === class_1921.method_23583() })
    }
}
