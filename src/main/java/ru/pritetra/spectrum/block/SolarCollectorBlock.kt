/*
 * Defines a block with a single POWERED property, false by default, which creates a
 * SolarCollectorBlockEntity at each position and does not override method_9605. method_31645 wires
 * in SolarCollectorBlockEntity.serverTick through validateTicker only when world.field_9236 is
 * false. method_55766 hands the entity at pos to player.method_17355 if it is a class_3908.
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
import ru.pritetra.spectrum.block.entity.ModBlockEntities
import ru.pritetra.spectrum.block.entity.SolarCollectorBlockEntity
import ru.pritetra.spectrum.util.validateTicker

class SolarCollectorBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {

    companion object {
        val POWERED: class_2746 = class_2741.field_12484
    }

    init {
        // POWERED is set here and added in method_9515; false is the only value this class ever
        // gives it.
        method_9590(field_10647.method_11664().method_11657(POWERED, false))
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(POWERED)
    }

    override fun method_10123(pos: class_2338, state: class_2680): class_2586 =
        SolarCollectorBlockEntity(pos, state)

    override fun <T : class_2586> method_31645(
        world: class_1937,
        state: class_2680,
        type: class_2591<T>
    ): class_5558<T>? =
        if (!world.field_9236)
            /**
             * serverTick runs only where field_9236 is false.
             */
            validateTicker(type, ModBlockEntities.SOLAR_COLLECTOR_ENTITY) { lw, p, ls, be ->
                SolarCollectorBlockEntity.serverTick(lw, p, ls, be)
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
            // The as? cast turns both an empty position and a non-class_3908 entity into null, and
            // the elvis returns field_5811 before method_17355 is reached.
            val factory = world.method_8321(pos) as? class_3908
                ?: return class_1269.field_5811
            player.method_17355(factory)
        }
        // This is reached both after method_17355 and when field_9236 is true, in which case no
        // lookup is made.
        return class_1269.field_5812
    }
}
