/*
 * Defines a block whose states carry FACING and POWERED, and which creates a
 * PhotonAbsorberBlockEntity at each position. The init block sets the default state. method_9515
 * adds both properties, and method_9605 sets FACING from the placement context. method_31645
 * returns a ticker that forwards to PhotonAbsorberBlockEntity.serverTick only when
 * world.field_9236 is false, and null otherwise.
 */
package ru.pritetra.spectrum.block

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
import net.minecraft.class_4970
import net.minecraft.class_5558
import ru.pritetra.spectrum.block.entity.ModBlockEntities
import ru.pritetra.spectrum.block.entity.PhotonAbsorberBlockEntity
import ru.pritetra.spectrum.util.validateTicker

class PhotonAbsorberBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {

    companion object {
        val FACING: class_2753 = class_2741.field_12525
        val POWERED: class_2746 = class_2741.field_12484
    }

    init {
        // The default has FACING at class_2350.field_11043 and POWERED false; both properties set
        // here must be the ones added in method_9515.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(POWERED, false))
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(FACING, POWERED)
    }

    override fun method_9605(ctx: class_1750): class_2680? {
        // Only FACING is derived from ctx, as method_10153 of ctx.method_7715(); POWERED keeps the
        // false default from the init block.
        return method_9564().method_11657(FACING, ctx.method_7715().method_10153())
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 {
        return PhotonAbsorberBlockEntity(pos, state)
    }

    override fun <T : class_2586> method_31645(world: class_1937, state: class_2680, type: class_2591<T>): class_5558<T>? {
        // When field_9236 is true no ticker is returned, so serverTick never runs on that side.
        // The lambda goes through validateTicker together with the requested type and
        // PHOTON_ABSORBER_ENTITY.
        return if (!world.field_9236) {
            validateTicker(type, ModBlockEntities.PHOTON_ABSORBER_ENTITY) { lambdaWorld, lambdaPos, lambdaState, blockEntity ->
                PhotonAbsorberBlockEntity.serverTick(lambdaWorld, lambdaPos, lambdaState, blockEntity)
            }
        } else null
    }
}
