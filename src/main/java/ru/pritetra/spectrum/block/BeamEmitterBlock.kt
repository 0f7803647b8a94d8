/*
 * Defines the beam emitter block. Its state holds a FACING direction and a TRIGGERED flag that
 * mirrors world.method_49803 at the block's position. Placement sets both values, method_9612
 * keeps TRIGGERED in step afterwards, and a server-only ticker runs
 * BeamEmitterBlockEntity.serverTick.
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
import ru.pritetra.spectrum.block.entity.BeamEmitterBlockEntity
import ru.pritetra.spectrum.block.entity.ModBlockEntities
import ru.pritetra.spectrum.util.validateTicker

class BeamEmitterBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {

    init {
        // The default state faces field_11043 with TRIGGERED false; both properties are registered
        // in method_9515.
        method_9590(
            field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(TRIGGERED, false)
        )
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(FACING, TRIGGERED)
    }

    /**
     * FACING becomes the opposite (method_10153) of ctx.method_7715(). TRIGGERED is read at
     * placement, so the flag is correct before any method_9612 call arrives.
     */
    override fun method_9605(ctx: class_1750): class_2680? =
        method_9564()
            .method_11657(FACING, ctx.method_7715().method_10153())
            .method_11657(TRIGGERED, ctx.method_8045().method_49803(ctx.method_8037()))

    @Deprecated("Deprecated in Java")
    override fun method_9612(
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        sourceBlock: class_2248,
        sourcePos: class_2338,
        notify: Boolean
    ) {
        if (world.field_9236) return
        // The state is written only when the flag changes. For example, powered=true with
        // TRIGGERED=false writes TRIGGERED=true, while powered=true with TRIGGERED=true writes
        // nothing.
        val powered = world.method_49803(pos)
        val wasTriggered = state.method_11654(TRIGGERED)
        if (powered != wasTriggered) {
            // 2 — уведомить только слушателей
            world.method_8652(pos, state.method_11657(TRIGGERED, powered), 2)
        }
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        BeamEmitterBlockEntity(pos, state)

    override fun <T : class_2586> method_31645(
        world: class_1937,
        state: class_2680,
        type: class_2591<T>
    ): class_5558<T>? =
        if (!world.field_9236) {
            // Client worlds get null, so serverTick runs only on the server.
            validateTicker(type, ModBlockEntities.BEAM_EMITTER_ENTITY) { w, p, s, be ->
                BeamEmitterBlockEntity.serverTick(w, p, s, be)
            }
        } else null

    companion object {
        /**
         * Both properties come from shared class_2741 fields, and BeamReceiverBlock uses the same
         * field for its FACING.
         */
        val FACING: class_2753 = class_2741.field_12525
        val TRIGGERED: class_2746 = class_2741.field_12522
    }
}
