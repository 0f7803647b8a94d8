/*
 * Draws a precision beam emitter's single beam. method_3569 reads FACING from the entity's block
 * state and fetches a buffer for LASER_TEXTURE through method_23592. It then hands the entity's
 * beamPath, position, that facing and the buffer to BeamRenderHelper.renderBeamPath.
 */
package ru.pritetra.spectrum.client.renderer

import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5614
import net.minecraft.class_827

import ru.pritetra.spectrum.block.PrecisionBeamEmitterBlock
import ru.pritetra.spectrum.block.entity.PrecisionBeamEmitterBlockEntity
import ru.pritetra.spectrum.util.BeamConstants

class PrecisionBeamEmitterRenderer(context: class_5614.class_5615) : class_827<PrecisionBeamEmitterBlockEntity> {
    
    companion object {
        val LASER_TEXTURE = class_2960.method_60655("spectrum", "textures/block/white.png")
    }
    
    /**
     * Returns true for every entity, whatever its beamPath holds.
     */
    override fun method_3563(entity: PrecisionBeamEmitterBlockEntity): Boolean = true
    
    override fun method_33893(): Int = BeamConstants.RENDER_DISTANCE
    
    override fun method_3569(entity: PrecisionBeamEmitterBlockEntity, tickDelta: Float, matrices: class_4587, vertexConsumers: class_4597, light: Int, overlay: Int) {
        val facing = entity.method_11010().method_11654(PrecisionBeamEmitterBlock.FACING)
        val vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23592(LASER_TEXTURE, true))
        
        // The beam direction is the block's FACING unchanged, unlike the lens renderer, which
        // turns it left and right.
        BeamRenderHelper.renderBeamPath(entity.beamPath, entity.method_11016(), facing, matrices, vertexConsumer)
    }
}
