/*
 * Runs a beam emitter that, on recalculation ticks, draws intensity × 4 energy from one adjacent
 * storage and traces and applies a beam only when the full amount is drawn. serverTick is the
 * entry point: findAdjacentCell picks a storage by simulating the extraction, the real extraction
 * follows, and calculateBeam replaces beamPath only when the traced path differs. The fields
 * intensity, band and enabled are shared by the tick, the screen handler through propertyDelegate,
 * and NBT save and load. beamPath is also saved and goes into the update packet and the initial
 * chunk data.
 */
package ru.pritetra.spectrum.block.entity

import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_2586
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2622
import net.minecraft.class_2680
import net.minecraft.class_3908
import net.minecraft.class_3913
import net.minecraft.class_3914
import net.minecraft.class_7225
import ru.pritetra.spectrum.block.PrecisionBeamEmitterBlock
import ru.pritetra.spectrum.screen.PrecisionBeamEmitterScreenHandler
import ru.pritetra.spectrum.util.BeamConstants
import ru.pritetra.spectrum.util.BeamEffectManager
import ru.pritetra.spectrum.util.BeamPathNbt
import ru.pritetra.spectrum.util.BeamSegment
import ru.pritetra.spectrum.util.BeamTracer
import ru.pritetra.spectrum.util.EnergyStorage
import ru.pritetra.spectrum.util.EnergyStorageLookup
import ru.pritetra.spectrum.util.WavelengthBand

class PrecisionBeamEmitterBlockEntity(
    pos: class_2338, state: class_2680
) : class_2586(ModBlockEntities.PRECISION_BEAM_EMITTER_ENTITY, pos, state), class_3908 {

    /**
     * Emptied whenever the emitter cannot emit; every change is followed by method_5431 and
     * method_8413 so it is saved and resent.
     */
    var beamPath: List<BeamSegment> = emptyList()
    var intensity       = BeamConstants.BASE_BEAM_INTENSITY
    var band: WavelengthBand = WavelengthBand.WHITE
    var enabled         = true

    /**
     * Index 0 is intensity, 1 is the band ordinal and 2 is enabled as 1 or 0; intensity written
     * here is not range-checked, but the next recalculation tick clamps it.
     */
    private val propertyDelegate = object : class_3913 {
        override fun method_17390(index: Int) = when (index) {
            0 -> intensity
            1 -> band.ordinal
            2 -> if (enabled) 1 else 0
            else -> 0
        }
        override fun method_17391(index: Int, value: Int) {
            when (index) {
                0 -> intensity = value
                1 -> band      = WavelengthBand.fromOrdinal(value)
                2 -> enabled   = value != 0
            }
        }
        override fun method_17389() = 3
    }

    companion object {
        fun serverTick(world: class_1937, pos: class_2338, state: class_2680, be: PrecisionBeamEmitterBlockEntity) {
            // Work happens only on ticks whose world time is a multiple of
            // BEAM_RECALC_INTERVAL_TICKS; other ticks return before touching energy, the path or
            // the block state.
            if (world.method_8510() % BeamConstants.BEAM_RECALC_INTERVAL_TICKS != 0L) return
            be.intensity = be.intensity.coerceIn(1, BeamConstants.MAX_BEAM_INTENSITY)
            // Cost grows linearly with intensity: intensity 5 costs 20 energy per recalculation.
            val energyCost = be.intensity * 4

            // A disabled emitter skips the search entirely, so extracted is 0 and it behaves
            // exactly like an unpowered one.
            val source = if (be.enabled) findAdjacentCell(world, pos, energyCost) else null
            val extracted = source?.extractEnergy(energyCost) ?: 0
            val canEmit = extracted == energyCost
            // Give back a partial extraction so no energy is lost
            if (!canEmit && extracted > 0) source?.addEnergy(extracted)

            if (canEmit) {
                be.calculateBeam(world, pos, state)
                BeamEffectManager.applyEffects(world, be.beamPath)
            } else if (be.beamPath.isNotEmpty()) {
                be.beamPath = emptyList()
                be.method_5431()
                world.method_8413(pos, state, state, 3)
            }

            // TRIGGERED mirrors canEmit, and the state is rewritten only when the two differ.
            if (state.method_11654(PrecisionBeamEmitterBlock.TRIGGERED) != canEmit) {
                world.method_8652(
                    pos,
                    state.method_11657(PrecisionBeamEmitterBlock.TRIGGERED, canEmit),
                    3
                )
            }
        }

        private fun findAdjacentCell(world: class_1937, pos: class_2338, energyCost: Int): EnergyStorage? {
            // Storages are tried in the order adjacent returns them, and the first that passes all
            // three checks wins.
            EnergyStorageLookup.adjacent(world, pos).forEach { storage ->
                if (storage.enabled &&
                    storage.outputRate * 4L >= energyCost &&
                    storage.extractEnergy(energyCost, simulate = true) == energyCost
                ) {
                    return storage
                }
            }
            return null
        }
    }

    private fun calculateBeam(world: class_1937, pos: class_2338, state: class_2680) {
        val facing      = state.method_11654(PrecisionBeamEmitterBlock.FACING)
        // The tracer is seeded with the emitter's own position and facing as already visited,
        // along with depth 0 and intensity passed twice.
        val visited     = mutableSetOf(pos to facing)
        val newPath     = BeamTracer.traceBeam(
            world, pos, facing,
            band.color,
            intensity,
            0, visited, intensity
        )
        // Only a path not equal to the current one is stored, so a stable beam causes no save mark
        // or resend each recalculation.
        if (beamPath != newPath) {
            beamPath = newPath
            method_5431()
            world.method_8413(pos, state, state, 3)
        }
    }

    override fun method_5476(): class_2561 = class_2561.method_43471("block.spectrum.precision_beam_emitter")

    /**
     * The screen handler gets the live propertyDelegate plus a context bound to this world and
     * position.
     */
    override fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1703 =
        PrecisionBeamEmitterScreenHandler(syncId, playerInventory, propertyDelegate,
            class_3914.method_17392(player.method_37908(), field_11867))

    override fun method_11014(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11014(nbt, registryLookup)
        // A missing key reads as 0, which like any out-of-range value falls back to
        // BASE_BEAM_INTENSITY.
        intensity = nbt.method_10550("Intensity").takeIf { it in 1..BeamConstants.MAX_BEAM_INTENSITY } ?: BeamConstants.BASE_BEAM_INTENSITY
        band      = WavelengthBand.fromOrdinal(nbt.method_10550("Band"))
        // A missing Enabled key defaults to true, matching the field's initial value.
        enabled   = if (nbt.method_10545("Enabled")) nbt.method_10577("Enabled") else true
        beamPath  = BeamPathNbt.read(nbt, "", field_11867)
    }

    /**
     * Writes the same keys that method_11014 reads, so a saved emitter reloads with the same
     * settings and beam path.
     */
    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)
        nbt.method_10569("Intensity", intensity); nbt.method_10569("Band", band.ordinal); nbt.method_10556("Enabled", enabled)
        BeamPathNbt.write(nbt, "", beamPath)
    }

    /**
     * Both the update packet and the initial chunk data carry the full NBT from method_11007, so
     * clients receive beamPath as well.
     */
    override fun method_38235(): class_2596<class_2602>? = class_2622.method_38585(this)
    override fun method_16887(registryLookup: class_7225.class_7874): class_2487 = method_38244(registryLookup)
}
