/*
 * Defines the beam receiver block. Its state holds FACING, set opposite to ctx.method_7715() at
 * placement, and a POWERED flag that starts false. method_9506 returns true for every state;
 * method_9524 gives 15 on all sides while POWERED, and method_9603 gives 15 only on the FACING
 * side. Nothing in this class sets POWERED after the default. The server-only ticker runs
 * BeamReceiverBlockEntity.serverTick.
 */
package ru.pritetra.spectrum.block

import net.minecraft.class_1750
import net.minecraft.class_1922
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
import ru.pritetra.spectrum.block.entity.BeamReceiverBlockEntity
import ru.pritetra.spectrum.block.entity.ModBlockEntities
import ru.pritetra.spectrum.util.validateTicker

class BeamReceiverBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {

    init {
        method_9590(
            field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(POWERED, false)
        )
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(FACING, POWERED)
    }

    /**
     * Unlike BeamEmitterBlock, placement leaves POWERED at its default value of false.
     */
    override fun method_9605(ctx: class_1750): class_2680? =
        method_9564().method_11657(FACING, ctx.method_7715().method_10153())

    @Deprecated("Deprecated in Java")
    override fun method_9506(state: class_2680): Boolean = true

    /**
     * For example, POWERED=true gives 15 for every direction and POWERED=false gives 0, whatever
     * FACING is.
     */
    @Deprecated("Deprecated in Java")
    override fun method_9524(
        state: class_2680,
        world: class_1922,
        pos: class_2338,
        direction: class_2350
    ): Int = if (state.method_11654(POWERED)) 15 else 0

    /**
     * Only the side equal to FACING gets 15: the block behind gets 15. For example, FACING
     * field_11043 gives 15 only for field_11043, and 0 on the other sides.
     */
    @Deprecated("Deprecated in Java")
    override fun method_9603(
        state: class_2680,
        world: class_1922,
        pos: class_2338,
        direction: class_2350
    ): Int = if (state.method_11654(POWERED) && state.method_11654(FACING) == direction) 15 else 0

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        BeamReceiverBlockEntity(pos, state)

    override fun <T : class_2586> method_31645(
        world: class_1937,
        state: class_2680,
        type: class_2591<T>
    ): class_5558<T>? =
        if (!world.field_9236) {
            // The ticker is built only on the server, and validateTicker compares the type against
            // BEAM_RECEIVER_ENTITY first.
            validateTicker(type, ModBlockEntities.BEAM_RECEIVER_ENTITY) { w, p, s, be ->
                BeamReceiverBlockEntity.serverTick(w, p, s, be)
            }
        } else null

    companion object {
        val FACING: class_2753 = class_2741.field_12525
        /**
         * Reuses class_2741.field_12484, which is a different property from the field_12522 that
         * BeamEmitterBlock uses as TRIGGERED.
         */
        val POWERED: class_2746 = class_2741.field_12484
    }
}
