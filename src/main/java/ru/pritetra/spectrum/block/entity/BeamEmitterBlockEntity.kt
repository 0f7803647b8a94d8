/*
 * Holds the beam path that an emitter block traces while powered. While the TRIGGERED state is
 * set, the server tick re-traces the beam and applies its effects every
 * BEAM_RECALC_INTERVAL_TICKS. Once unpowered, the path is cleared a single time. A changed path
 * marks the entity dirty and triggers a listener update. The update packet and initial chunk data
 * carry the full NBT, so clients receive the path stored by BeamPathNbt.
 */
package ru.pritetra.spectrum.block.entity

import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2586
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2622
import net.minecraft.class_2680
import net.minecraft.class_7225
import ru.pritetra.spectrum.block.BeamEmitterBlock
import ru.pritetra.spectrum.util.BeamConstants
import ru.pritetra.spectrum.util.BeamEffectManager
import ru.pritetra.spectrum.util.BeamPathNbt
import ru.pritetra.spectrum.util.BeamSegment
import ru.pritetra.spectrum.util.BeamTracer

/**
 * Emitter fires a beam as long as the block receives a redstone signal.
 */
class BeamEmitterBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(ModBlockEntities.BEAM_EMITTER_ENTITY, pos, state) {

    /**
     * Holds the last traced segments and is empty while the emitter is unpowered.
     */
    var beamPath: List<BeamSegment> = emptyList()

    private fun calculateBeam(world: class_1937, startPos: class_2338, state: class_2680) {
        val facing = state.method_11654(BeamEmitterBlock.FACING)

        // Hash set of visited (position, direction) pairs to detect cycles.
        val visited = linkedSetOf(startPos to facing)

        val newPath = BeamTracer.traceBeam(
            world,
            startPos,
            facing,
            0xFFFFFF,
            BeamConstants.BASE_BEAM_INTENSITY,
            0,
            visited,
            0
        )

        // The list is compared by equality, so an unchanged beam causes no dirty marking or client
        // sync on a recalculation tick.
        if (beamPath != newPath) {
            beamPath = newPath
            method_5431()
            // The same state is passed as old and new, so only listeners are updated; this pushes
            // the new path to clients.
            world.method_8413(startPos, state, state, 3)
        }
    }

    override fun method_11014(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11014(nbt, registryLookup)
        // The empty key prefix matches the one used when writing. The entity's own position is
        // passed along with it.
        beamPath = BeamPathNbt.read(nbt, "", field_11867)
    }

    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)
        BeamPathNbt.write(nbt, "", beamPath)
    }

    override fun method_38235(): class_2596<class_2602>? {
        return class_2622.method_38585(this)
    }

    override fun method_16887(registryLookup: class_7225.class_7874): class_2487 {
        // The initial chunk data is the full saved NBT, so clients see the beam path as soon as
        // the chunk loads.
        return method_38244(registryLookup)
    }

    companion object {
        fun serverTick(world: class_1937, pos: class_2338, state: class_2680, blockEntity: BeamEmitterBlockEntity) {
            val isPowered = state.method_11654(BeamEmitterBlock.TRIGGERED)
            if (isPowered) {
                // Recalculate periodically to catch block changes.
                if (world.method_8510() % BeamConstants.BEAM_RECALC_INTERVAL_TICKS == 0L) {
                    blockEntity.calculateBeam(world, pos, state)
                    // Effects are applied only on recalculation ticks, using the freshly traced
                    // path.
                    BeamEffectManager.applyEffects(world, blockEntity.beamPath)
                }
                return
            }

            // Without the emptiness check, every unpowered tick would mark the entity dirty and
            // resend its data.
            if (blockEntity.beamPath.isNotEmpty()) {
                blockEntity.beamPath = emptyList()
                blockEntity.method_5431()
                world.method_8413(pos, state, state, 3)
            }
        }
    }
}
