/*
 * Connects the mod's block entities, screen handlers and blocks to what the client draws for them.
 * onInitializeClient registers three groups: a renderer factory for each of four block entity
 * types, a screen factory for each of five screen handler types, and one render layer shared by
 * four mirror blocks and two lens blocks. The factories are lambdas, so no renderer or screen is
 * built here. Each one is built later from the context, or the handler, inventory and title, that
 * its lambda receives.
 */
package ru.pritetra.spectrum.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap
import net.minecraft.class_1921
import net.minecraft.class_3929
import net.minecraft.class_5616

import ru.pritetra.spectrum.block.ModBlocks
import ru.pritetra.spectrum.block.entity.ModBlockEntities
import ru.pritetra.spectrum.client.renderer.BeamEmitterRenderer
import ru.pritetra.spectrum.client.renderer.ConvergingLensRenderer
import ru.pritetra.spectrum.client.renderer.DivergingLensRenderer
import ru.pritetra.spectrum.client.renderer.PrecisionBeamEmitterRenderer
import ru.pritetra.spectrum.client.screen.AccumulatorCoreScreen
import ru.pritetra.spectrum.client.screen.PhotonCellScreen
import ru.pritetra.spectrum.client.screen.PhotonFurnaceScreen
import ru.pritetra.spectrum.client.screen.PrecisionBeamEmitterScreen
import ru.pritetra.spectrum.client.screen.SolarCollectorScreen
import ru.pritetra.spectrum.screen.ModScreenHandlers

class SpectrumClient : ClientModInitializer {
    /**
     * Each class_5616.method_32144 call pairs a block entity type with a lambda that turns the
     * given context into that type's renderer. The emitter and converging lens renderers below
     * both draw through BeamRenderHelper.
     */
    override fun onInitializeClient() {
        // Регистрация рендереров
        class_5616.method_32144(ModBlockEntities.BEAM_EMITTER_ENTITY) { context ->
            BeamEmitterRenderer(context)
        }
        class_5616.method_32144(ModBlockEntities.CONVERGING_LENS_ENTITY) { context ->
            ConvergingLensRenderer(context)
        }
        class_5616.method_32144(ModBlockEntities.DIVERGING_LENS_ENTITY) { context ->
            DivergingLensRenderer(context)
        }
        class_5616.method_32144(ModBlockEntities.PRECISION_BEAM_EMITTER_ENTITY) { context ->
            PrecisionBeamEmitterRenderer(context)
        }

        // Регистрация рендеров экранов
        class_3929.method_17542(ModScreenHandlers.ACCUMULATOR_CORE) { handler, inventory, title ->
            AccumulatorCoreScreen(handler, inventory, title)
        }
        // As with the accumulator core above, each screen lambda passes handler, inventory and
        // title straight to the screen constructor and adds nothing.
        class_3929.method_17542(ModScreenHandlers.SOLAR_COLLECTOR) { handler, inventory, title ->
            SolarCollectorScreen(handler, inventory, title)
        }
        class_3929.method_17542(ModScreenHandlers.PHOTON_CELL) { handler, inventory, title ->
            PhotonCellScreen(handler, inventory, title)
        }
        class_3929.method_17542(ModScreenHandlers.PRECISION_BEAM_EMITTER) { handler, inventory, title ->
            PrecisionBeamEmitterScreen(handler, inventory, title)
        }
        class_3929.method_17542(ModScreenHandlers.PHOTON_FURNACE) { handler, inventory, title ->
            PhotonFurnaceScreen(handler, inventory, title)
        }

        // Every mirror variant here and both lenses below go into the one layer returned by
        // class_1921.method_23583(). A block without an entry in BlockRenderLayerMap keeps the
        // game's default layer.
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.MIRROR, class_1921.method_23583())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.DOUBLE_SIDED_MIRROR, class_1921.method_23583())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.VERTICAL_MIRROR, class_1921.method_23583())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.DOUBLE_SIDED_VERTICAL_MIRROR, class_1921.method_23583())

        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.CONVERGING_LENS, class_1921.method_23583())
        BlockRenderLayerMap.INSTANCE.putBlock(ModBlocks.DIVERGING_LENS, class_1921.method_23583())
    }
}
