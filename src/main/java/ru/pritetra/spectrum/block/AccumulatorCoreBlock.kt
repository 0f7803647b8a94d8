/*
 * Defines the accumulator core block, which carries a boolean FORMED property and creates an
 * AccumulatorCoreBlockEntity. On the server it supplies a ticker that runs
 * AccumulatorCoreBlockEntity.serverTick. When used, it passes its block entity, cast to
 * class_3908, to player.method_17355. On method_9612 it asks that entity to schedule structure
 * validation. On the client no ticker is made, and use only returns field_5812.
 */
package ru.pritetra.spectrum.block

import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2343
import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2741
import net.minecraft.class_2746
import net.minecraft.class_3908
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5558
import ru.pritetra.spectrum.block.entity.AccumulatorCoreBlockEntity
import ru.pritetra.spectrum.block.entity.ModBlockEntities
import ru.pritetra.spectrum.util.validateTicker

class AccumulatorCoreBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {

    /**
     * FORMED is registered in method_9515 below, and the default state sets it to false.
     */
    init {
        method_9590(
            field_10647.method_11664()
                .method_11657(FORMED, false)
        )
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(FORMED)
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        AccumulatorCoreBlockEntity(pos, state)

    override fun <T : class_2586> method_31645(
        world: class_1937,
        state: class_2680,
        type: class_2591<T>
    ): class_5558<T>? =
        if (!world.field_9236) {
            // validateTicker gets ACCUMULATOR_CORE_ENTITY to compare against the requested type
            // before it wires in serverTick.
            validateTicker(type, ModBlockEntities.ACCUMULATOR_CORE_ENTITY) { w, p, s, be ->
                AccumulatorCoreBlockEntity.serverTick(w, p, s, be)
            }
        } else null

    @Deprecated("Deprecated in Java")
    override fun method_55766(
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        player: class_1657,
        hit: class_3965
    ): class_1269 {
        if (!world.field_9236) {
            // If the block entity at pos is missing or is not a class_3908, field_5811 is returned
            // and player.method_17355 is never called.
            val be = world.method_8321(pos) as? class_3908
                ?: return class_1269.field_5811
            player.method_17355(be)
        }
        // Both the client and a server call that reached method_17355 return field_5812.
        return class_1269.field_5812
    }

    /** Планирует перепроверку структуры при изменении соседнего блока. */
    @Deprecated("Deprecated in Java")
    override fun method_9612(
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        sourceBlock: class_2248,
        sourcePos: class_2338,
        notify: Boolean
    ) {
        // Validation is only scheduled here, never run directly, and only on the server; a missing
        // or differently typed block entity is skipped by the safe cast.
        if (!world.field_9236) {
            (world.method_8321(pos) as? AccumulatorCoreBlockEntity)?.scheduleValidation()
        }
    }

    companion object {
        /**
         * Reuses the shared property class_2741.field_12515 instead of defining a new one.
         */
        val FORMED: class_2746 = class_2741.field_12515
    }
}
