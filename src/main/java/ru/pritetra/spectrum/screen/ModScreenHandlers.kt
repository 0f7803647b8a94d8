/*
 * Registers one screen handler type for each of the five machines that have a screen, and keeps
 * each type in a val. The types are built in declaration order when the object is first touched,
 * which registerScreenHandlers forces. Each type wraps a constructor reference as its factory.
 */
package ru.pritetra.spectrum.screen

import net.minecraft.class_1703
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3917
import net.minecraft.class_7923
import ru.pritetra.spectrum.Spectrum

/**
 * Each type is registered in class_7923.field_41187 under spectrum:<name> and builds the client-side
 * handler through its (syncId, playerInventory) constructor.
 */
object ModScreenHandlers {

    val ACCUMULATOR_CORE: class_3917<AccumulatorCoreScreenHandler> =
        register("accumulator_core", ::AccumulatorCoreScreenHandler)

    val SOLAR_COLLECTOR: class_3917<SolarCollectorScreenHandler> =
        register("solar_collector", ::SolarCollectorScreenHandler)

    val PHOTON_CELL: class_3917<PhotonCellScreenHandler> =
        register("photon_cell", ::PhotonCellScreenHandler)

    val PRECISION_BEAM_EMITTER: class_3917<PrecisionBeamEmitterScreenHandler> =
        register("precision_beam_emitter", ::PrecisionBeamEmitterScreenHandler)

    val PHOTON_FURNACE: class_3917<PhotonFurnaceScreenHandler> =
        register("photon_furnace", ::PhotonFurnaceScreenHandler)

    /**
     * The returned type is the instance that was registered, so each val equals what the registry
     * hands out under its spectrum id.
     */
    private fun <T : class_1703> register(name: String, factory: class_3917.Factory<T>): class_3917<T> =
        class_2378.method_10230(class_7923.field_41187, class_2960.method_60655("spectrum", name), class_3917(factory))

    /**
     * Only logs; calling it runs the registrations above.
     */
    fun registerScreenHandlers() {
        Spectrum.logger.info("Registering ModScreenHandlers for spectrum")
    }
}
