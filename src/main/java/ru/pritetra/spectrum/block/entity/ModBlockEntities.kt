/*
 * Creates one block entity type per machine block of the mod and keeps each type in a val, so
 * other code can refer to the registered type directly. All ten vals go through the private
 * register helper while the object's initializer runs, in the order they are declared.
 * registerBlockEntities exists so that startup can force that initializer at a chosen point.
 */
package ru.pritetra.spectrum.block.entity

import net.fabricmc.fabric.api.`object`.builder.v1.block.entity.FabricBlockEntityTypeBuilder
import net.minecraft.class_2248
import net.minecraft.class_2378
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2960
import net.minecraft.class_7923
import ru.pritetra.spectrum.Spectrum
import ru.pritetra.spectrum.block.ModBlocks

/**
 * Each type is registered in class_7923.field_41181 under spectrum:<block name> when this object is
 * first accessed, and creates its entity only for its own block.
 */
object ModBlockEntities {

    /**
     * Each val reads its block from ModBlocks, so touching this object first initializes ModBlocks
     * if it has not run yet. The constructor reference becomes the factory the type calls to make
     * an entity from a position and a state.
     */
    val BEAM_EMITTER_ENTITY: class_2591<BeamEmitterBlockEntity> =
        register("beam_emitter", ModBlocks.BEAM_EMITTER, ::BeamEmitterBlockEntity)

    val BEAM_RECEIVER_ENTITY: class_2591<BeamReceiverBlockEntity> =
        register("beam_receiver", ModBlocks.BEAM_RECEIVER, ::BeamReceiverBlockEntity)

    val CONVERGING_LENS_ENTITY: class_2591<ConvergingLensBlockEntity> =
        register("converging_lens", ModBlocks.CONVERGING_LENS, ::ConvergingLensBlockEntity)

    val DIVERGING_LENS_ENTITY: class_2591<DivergingLensBlockEntity> =
        register("diverging_lens", ModBlocks.DIVERGING_LENS, ::DivergingLensBlockEntity)

    val SOLAR_COLLECTOR_ENTITY: class_2591<SolarCollectorBlockEntity> =
        register("solar_collector", ModBlocks.SOLAR_COLLECTOR, ::SolarCollectorBlockEntity)

    val PHOTON_CELL_ENTITY: class_2591<PhotonCellBlockEntity> =
        register("photon_cell", ModBlocks.PHOTON_CELL, ::PhotonCellBlockEntity)

    val PHOTON_ABSORBER_ENTITY: class_2591<PhotonAbsorberBlockEntity> =
        register("photon_absorber", ModBlocks.PHOTON_ABSORBER, ::PhotonAbsorberBlockEntity)

    val ACCUMULATOR_CORE_ENTITY: class_2591<AccumulatorCoreBlockEntity> =
        register("accumulator_core", ModBlocks.ACCUMULATOR_CORE, ::AccumulatorCoreBlockEntity)

    val PRECISION_BEAM_EMITTER_ENTITY: class_2591<PrecisionBeamEmitterBlockEntity> =
        register("precision_beam_emitter", ModBlocks.PRECISION_BEAM_EMITTER, ::PrecisionBeamEmitterBlockEntity)

    val PHOTON_FURNACE_ENTITY: class_2591<PhotonFurnaceBlockEntity> =
        register("photon_furnace", ModBlocks.PHOTON_FURNACE, ::PhotonFurnaceBlockEntity)

    /**
     * Builds a type bound to the single given block and registers it under the spectrum namespace.
     * method_10230 hands back the value it registered, so the val and the registry hold one and
     * the same type.
     */
    private fun <T : class_2586> register(
        name: String,
        block: class_2248,
        factory: FabricBlockEntityTypeBuilder.Factory<T>
    ): class_2591<T> =
        class_2378.method_10230(
            class_7923.field_41181,
            class_2960.method_60655("spectrum", name),
            FabricBlockEntityTypeBuilder.create(factory, block).build()
        )

    /**
     * Only logs; calling it runs the registrations above. It must run after ModBlocks.
     */
    fun registerBlockEntities() {
        Spectrum.logger.info("Registering ModBlockEntities for spectrum")
    }
}
