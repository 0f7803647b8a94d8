/*
 * Defines a block with FACING and TRIGGERED, defaulting to field_11043 and false, which creates a
 * PrecisionBeamEmitterBlockEntity at each position. Placement sets only FACING, from method_10153
 * of ctx.method_7715(), and leaves TRIGGERED false. Where world.field_9236 is false, method_31645
 * supplies a ticker routed to PrecisionBeamEmitterBlockEntity.serverTick. On that same side,
 * method_55766 passes the entity at pos to player.method_17355 when it is a class_3908. Nothing in
 * this class writes TRIGGERED after the default is set.
 */
package ru.pritetra.spectrum.block

import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1750
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2343
import net.minecraft.class_2350
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_2746
import net.minecraft.class_2753
import net.minecraft.class_3908
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5558
import ru.pritetra.spectrum.block.entity.ModBlockEntities
import ru.pritetra.spectrum.block.entity.PrecisionBeamEmitterBlockEntity
import ru.pritetra.spectrum.util.validateTicker

class PrecisionBeamEmitterBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {
    
    companion object {
        val FACING: class_2753 = class_2741.field_12525
        val TRIGGERED: class_2746 = class_2741.field_12522
    }
    
    init {
        // Every property set here must also be added in method_9515, so the two lists stay in
        // step.
        method_9590(
            field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(TRIGGERED, false)
        )
    }
    
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(FACING, TRIGGERED)
    }
    
    override fun method_9605(ctx: class_1750): class_2680? {
        return method_9564().method_11657(FACING, ctx.method_7715().method_10153())
    }
    
    override fun method_10123(pos: class_2338, state: class_2680): class_2586 {
        return PrecisionBeamEmitterBlockEntity(pos, state)
    }
    
    override fun <T : class_2586> method_31645(world: class_1937, state: class_2680, type: class_2591<T>): class_5558<T>? {
        // A ticker is returned only when field_9236 is false.
        return if (!world.field_9236) {
            // The requested type and PRECISION_BEAM_EMITTER_ENTITY both go to validateTicker with
            // the lambda, which forwards its four arguments unchanged to serverTick.
            validateTicker(type, ModBlockEntities.PRECISION_BEAM_EMITTER_ENTITY) { lambdaWorld, lambdaPos, lambdaState, blockEntity ->
                PrecisionBeamEmitterBlockEntity.serverTick(lambdaWorld, lambdaPos, lambdaState, blockEntity)
            }
        } else null
    }
    
    @Deprecated("Deprecated in Java")
    override fun method_55766(state: class_2680, world: class_1937, pos: class_2338, player: class_1657, hit: class_3965): class_1269 {
        // With field_9236 true nothing is looked up, and field_5812 is returned.
        if (!world.field_9236) {
            val blockEntity = world.method_8321(pos)
            // A null from method_8321 also fails this check, so an empty pos gives field_5811.
            if (blockEntity !is class_3908) {
                return class_1269.field_5811
            }
            player.method_17355(blockEntity)
        }
        return class_1269.field_5812
    }
}
