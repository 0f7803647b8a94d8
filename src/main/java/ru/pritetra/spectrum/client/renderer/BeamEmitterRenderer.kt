/*
 * Draws the beam path an emitter has stored. It reads the block's facing and passes the path, the
 * entity's position and a buffer for the shared white texture to BeamRenderHelper.
 */
package ru.pritetra.spectrum.client.renderer

import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5614
import net.minecraft.class_827

import ru.pritetra.spectrum.block.BeamEmitterBlock
import ru.pritetra.spectrum.block.entity.BeamEmitterBlockEntity
import ru.pritetra.spectrum.util.BeamConstants

class BeamEmitterRenderer(context: class_5614.class_5615) : class_827<BeamEmitterBlockEntity> {

    companion object {
        val LASER_TEXTURE: class_2960 = class_2960.method_60655("spectrum", "textures/block/white.png")
    }

    /**
     * method_3563 returns true for every entity and method_33893 returns
     * BeamConstants.RENDER_DISTANCE, the same values the converging lens renderer gives.
     */
    override fun method_3563(entity: BeamEmitterBlockEntity): Boolean = true
    override fun method_33893(): Int = BeamConstants.RENDER_DISTANCE

    override fun method_3569(
        entity: BeamEmitterBlockEntity,
        tickDelta: Float,
        matrices: class_4587,
        vertexConsumers: class_4597,
        light: Int,
        overlay: Int
    ) {
        val state = entity.method_11010()
        val facing = state.method_11654(BeamEmitterBlock.FACING)
        // The layer is built from LASER_TEXTURE with the flag true, and all segments of the path
        // go into this one buffer.
        val vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23592(LASER_TEXTURE, true))

        BeamRenderHelper.renderBeamPath(entity.beamPath, entity.method_11016(), facing, matrices, vertexConsumer)
    }
}
