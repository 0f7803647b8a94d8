package ru.pritetra.spectrum.block.entity

import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2487
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_7225
import ru.pritetra.spectrum.block.BeamReceiverBlock
import ru.pritetra.spectrum.util.BeamConstants
import ru.pritetra.spectrum.util.BeamConsumer
import ru.pritetra.spectrum.util.BeamPayload

/**
 * The receiving counterpart of BeamEmitterBlock.
 * Powers its block while a beam recently arrived from the front.
 */
class BeamReceiverBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(ModBlockEntities.BEAM_RECEIVER_ENTITY, pos, state), BeamConsumer {

    // We need to track the last time we received a beam.
    // Initialize with a value in the past so it is not active initially.
    private var lastReceivedTick: Long = -3L

    /**
     * Only beams entering from the front update the tick. Hits from the sides or back are ignored.
     */
    override fun receiveBeam(world: class_1937, pos: class_2338, state: class_2680, payload: BeamPayload, incomingDirection: class_2350, tick: Long) {
        // A beam is "incoming" only if it travels in the exact opposite direction of the block's FACING.
        val receiverFacing = state.method_11654(BeamReceiverBlock.FACING)
        val expectedIncoming = receiverFacing.method_10153()

        if (incomingDirection == expectedIncoming) {
            lastReceivedTick = tick
        }
    }

    override fun method_11014(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11014(nbt, registryLookup)
        // A missing key gives the same starting value as a new entity.
        lastReceivedTick = if(nbt.method_10545("LastReceivedTick")) nbt.method_10537("LastReceivedTick") else -3L
    }

    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)
        // Saving the tick keeps freshness continuous across a reload.
        nbt.method_10544("LastReceivedTick", lastReceivedTick)
    }

    companion object {
        fun serverTick(world: class_1937, pos: class_2338, state: class_2680, blockEntity: BeamReceiverBlockEntity) {
            // Beam is active only if a matching beam was received recently.
            val isActive = BeamConstants.isBeamFresh(world.method_8510(), blockEntity.lastReceivedTick)

            val isPowered = state.method_11654(BeamReceiverBlock.POWERED)

            // The block state is written only when it differs, to avoid a block update every tick.
            if (isActive != isPowered) {
                world.method_8652(pos, state.method_11657(BeamReceiverBlock.POWERED, isActive), 3)
                world.method_8452(pos.method_10093(state.method_11654(BeamReceiverBlock.FACING).method_10153()), state.method_26204())
            }
        }
    }
}
