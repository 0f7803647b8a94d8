/*
 * Turns beams that hit its intake face into energy for a neighbouring storage, and shows through
 * its POWERED state whether a beam arrived recently. receiveBeam records the tick of each accepted
 * beam. serverTick compares that tick with the world time on every tick to switch the state.
 */
package ru.pritetra.spectrum.block.entity

import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2487
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_7225

import ru.pritetra.spectrum.block.PhotonAbsorberBlock
import ru.pritetra.spectrum.util.BeamConstants
import ru.pritetra.spectrum.util.BeamConsumer
import ru.pritetra.spectrum.util.BeamPayload
import ru.pritetra.spectrum.util.EnergyStorageLookup

class PhotonAbsorberBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(ModBlockEntities.PHOTON_ABSORBER_ENTITY, pos, state), BeamConsumer {

    /**
     * Starts before world tick 0 and is saved as LastTick, so the fresh window survives a reload.
     */
    private var lastReceivedTick = -10L

    override fun receiveBeam(
        world: class_1937,
        pos: class_2338,
        state: class_2680,
        payload: BeamPayload,
        incomingDirection: class_2350,
        tick: Long
    ) {
        val facing = state.method_11654(PhotonAbsorberBlock.FACING)
        if (incomingDirection != facing.method_10153()) return
        // Zero or negative power is ignored without refreshing the receive tick, so it does not
        // keep the block powered.
        if (payload.powerLuPerTick <= 0) return
        lastReceivedTick = tick

        // Delivers the first adjacent storage that accepts any energy
        val energyPacket = (payload.powerLuPerTick * 4L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        for (neighbor in EnergyStorageLookup.adjacent(world, pos)) {
            if (neighbor.addEnergy(energyPacket) > 0) return
        }
    }

    override fun method_11014(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11014(nbt, registryLookup)
        lastReceivedTick = nbt.method_10537("LastTick")
    }

    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)
        nbt.method_10544("LastTick", lastReceivedTick)
    }

    companion object {
        fun serverTick(
            world: class_1937,
            pos: class_2338,
            state: class_2680,
            be: PhotonAbsorberBlockEntity
        ) {
            val isActive = BeamConstants.isBeamFresh(world.method_8510(), be.lastReceivedTick)
            // The block state is written only when POWERED differs, avoiding an update on every
            // tick.
            if (state.method_11654(PhotonAbsorberBlock.POWERED) != isActive) {
                world.method_8652(pos, state.method_11657(PhotonAbsorberBlock.POWERED, isActive), 3)
            }
        }
    }
}
