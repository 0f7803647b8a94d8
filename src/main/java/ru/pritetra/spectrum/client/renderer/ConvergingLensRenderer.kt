/*
 * Draws the beam path stored in a converging lens. The lens's facing sets the offset of the first
 * segment, and the buffer uses the same white-texture layer and BeamRenderHelper as the emitter
 * renderer.
 */
package ru.pritetra.spectrum.client.renderer

import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5614
import net.minecraft.class_827

import ru.pritetra.spectrum.block.ConvergingLensBlock
import ru.pritetra.spectrum.block.entity.ConvergingLensBlockEntity
import ru.pritetra.spectrum.util.BeamConstants

class ConvergingLensRenderer(context: class_5614.class_5615) : class_827<ConvergingLensBlockEntity> {

    companion object {
        val LASER_TEXTURE: class_2960 = class_2960.method_60655("spectrum", "textures/block/white.png")
    }

    override fun method_3563(entity: ConvergingLensBlockEntity): Boolean = true
    override fun method_33893(): Int = BeamConstants.RENDER_DISTANCE

    override fun method_3569(
        entity: ConvergingLensBlockEntity,
        tickDelta: Float,
        matrices: class_4587,
        vertexConsumers: class_4597,
        light: Int,
        overlay: Int
    ) {
        val state = entity.method_11010()
        // Returns early when the state at this entity is not a ConvergingLensBlock, because the
        // FACING lookup on the next line needs that block's state.
        if (state.method_26204() !is ConvergingLensBlock) return
        val facing = state.method_11654(ConvergingLensBlock.FACING)
        // The same texture and layer flag as the emitter, so beams leaving a lens look the same as
        // those leaving an emitter.
        val vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23592(LASER_TEXTURE, true))

        BeamRenderHelper.renderBeamPath(entity.beamPath, entity.method_11016(), facing, matrices, vertexConsumer)
    }
}
