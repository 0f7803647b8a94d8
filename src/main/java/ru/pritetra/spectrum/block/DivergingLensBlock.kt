/*
 * Defines the diverging counterpart of the lens block: a facing property chosen at placement, a
 * DivergingLensBlockEntity created for each placed block, and a ticker that exists only on the
 * server. Each server tick calls DivergingLensBlockEntity.serverTick.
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
import net.minecraft.class_2753
import net.minecraft.class_4970
import net.minecraft.class_5558

import ru.pritetra.spectrum.block.entity.DivergingLensBlockEntity
import ru.pritetra.spectrum.block.entity.ModBlockEntities
import ru.pritetra.spectrum.util.validateTicker

class DivergingLensBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {
    companion object {
        val FACING: class_2753 = class_2741.field_12481
    }

    init {
        // Until placement decides otherwise, the block faces north.
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043))
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(FACING)
    }

    /**
     * The placement context supplies the direction, so the block's orientation follows how it was
     * placed and not a constant.
     */
    override fun method_9605(ctx: class_1750): class_2680? =
        method_9564().method_11657(FACING, ctx.method_8042())

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        DivergingLensBlockEntity(pos, state)

    override fun <T : class_2586> method_31645(
        world: class_1937,
        state: class_2680,
        type: class_2591<T>,
    ): class_5558<T>? {
        // On the client this returns null, so no tick logic runs there.
        if (world.field_9236) return null
        // The diverging lens entity type goes to validateTicker along with the requested type, and
        // the lambda forwards the tick arguments straight to serverTick.
        return validateTicker(type, ModBlockEntities.DIVERGING_LENS_ENTITY) { level, pos, blockState, blockEntity ->
            DivergingLensBlockEntity.serverTick(level, pos, blockState, blockEntity)
        }
    }
}
