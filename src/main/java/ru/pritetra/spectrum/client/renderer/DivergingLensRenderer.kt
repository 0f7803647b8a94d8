/*
 * Draws a diverging lens's two outgoing beams. method_3569 reads the block's FACING and derives a
 * left and a right direction from it with method_10160 and method_10170. It passes each direction,
 * with the entity's leftBeamPath or rightBeamPath and its position, to
 * BeamRenderHelper.renderBeamPath.
 */
package ru.pritetra.spectrum.client.renderer

import net.minecraft.class_1921
import net.minecraft.class_2960
import net.minecraft.class_4587
import net.minecraft.class_4597
import net.minecraft.class_5614
import net.minecraft.class_827

import ru.pritetra.spectrum.block.DivergingLensBlock
import ru.pritetra.spectrum.block.entity.DivergingLensBlockEntity
import ru.pritetra.spectrum.util.BeamConstants

class DivergingLensRenderer(context: class_5614.class_5615) : class_827<DivergingLensBlockEntity> {
    
    companion object {
        /**
         * Built from the spectrum namespace and a texture path; method_3569 passes it to
         * method_23592 on every call to pick the buffer.
         */
        val LASER_TEXTURE = class_2960.method_60655("spectrum", "textures/block/white.png")
    }
    
    override fun method_3563(entity: DivergingLensBlockEntity): Boolean = true
    
    override fun method_33893(): Int = BeamConstants.RENDER_DISTANCE
    
    override fun method_3569(entity: DivergingLensBlockEntity, tickDelta: Float, matrices: class_4587, vertexConsumers: class_4597, light: Int, overlay: Int) {
        val state = entity.method_11010()
        // Returns before FACING is read, so the property is only looked up on a state whose block
        // is a DivergingLensBlock; otherwise nothing is drawn this frame.
        if (state.method_26204() !is DivergingLensBlock) return
        
        val facing = state.method_11654(DivergingLensBlock.FACING)
        // One buffer is fetched here and shared by both beam paths below.
        val vertexConsumer = vertexConsumers.getBuffer(class_1921.method_23592(LASER_TEXTURE, true))
        
        val leftDirection = facing.method_10160()
        BeamRenderHelper.renderBeamPath(entity.leftBeamPath, entity.method_11016(), leftDirection, matrices, vertexConsumer)
        
        val rightDirection = facing.method_10170()
        BeamRenderHelper.renderBeamPath(entity.rightBeamPath, entity.method_11016(), rightDirection, matrices, vertexConsumer)
    }
}
