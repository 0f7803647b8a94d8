/*
 * Defines a block with a single FACING property, backed by a PhotonFurnaceBlockEntity at each
 * position. Ticking is routed to PhotonFurnaceBlockEntity.serverTick only where world.field_9236
 * is false. On that side, method_55766 passes the entity to player.method_17355 when it is a
 * class_3908. method_9536 acts only when old and new state differ in method_26204. It then hands a
 * PhotonFurnaceBlockEntity found at pos to class_1264.method_5451 and calls world.method_8455, and
 * after that calls super.
 */
package ru.pritetra.spectrum.block

import net.minecraft.class_1264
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
import net.minecraft.class_2753
import net.minecraft.class_3908
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5558
import ru.pritetra.spectrum.block.entity.ModBlockEntities
import ru.pritetra.spectrum.block.entity.PhotonFurnaceBlockEntity
import ru.pritetra.spectrum.util.validateTicker

class PhotonFurnaceBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {

    companion object {
        val FACING: class_2753 = class_2741.field_12481
    }

    init {
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043))
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(FACING)
    }

    /**
     * FACING is taken from method_10153 of ctx.method_8042(), which is the only property this
     * block has.
     */
    override fun method_9605(ctx: class_1750): class_2680? =
        method_9564().method_11657(FACING, ctx.method_8042().method_10153())

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        PhotonFurnaceBlockEntity(pos, state)

    override fun <T : class_2586> method_31645(
        world: class_1937, state: class_2680, type: class_2591<T>
    ): class_5558<T>? = if (!world.field_9236)
        /**
         * The ticker exists only when field_9236 is false.
         */
        validateTicker(type, ModBlockEntities.PHOTON_FURNACE_ENTITY) { lw, p, ls, be ->
            PhotonFurnaceBlockEntity.serverTick(lw, p, ls, be)
        }
    else null

    @Deprecated("Deprecated in Java")
    override fun method_55766(
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        player: class_1657,
        hit: class_3965
    ): class_1269 {
        if (!world.field_9236) {
            // The as? cast yields null both for an empty position and for an entity that is not
            // class_3908, and the elvis then returns field_5811 early.
            val be = world.method_8321(pos) as? class_3908 ?: return class_1269.field_5811
            player.method_17355(be)
        }
        return class_1269.field_5812
    }

    @Deprecated("Deprecated in Java")
    override fun method_9536(
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        newState: class_2680,
        moved: Boolean
    ) {
        // When both states give the same method_26204, nothing in this method runs, not even
        // super.method_9536.
        if (state.method_26204() != newState.method_26204()) {
            (world.method_8321(pos) as? PhotonFurnaceBlockEntity)?.also {
                // This call and method_8455 run only when the entity at pos is a
                // PhotonFurnaceBlockEntity, and both come before super.method_9536; otherwise only
                // the super call runs.
                class_1264.method_5451(world, pos, it)
                world.method_8455(pos, this)
            }
            super.method_9536(state, world, pos, newState, moved)
        }
    }
}
