/*
 * Gives accumulator wall blocks a use action: on the server, EnergyStorageLookup.at resolves the
 * storage for this position, and when that is an AccumulatorCoreBlockEntity the core is passed to
 * player.method_17355.
 */
package ru.pritetra.spectrum.block

import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_3965
import net.minecraft.class_4970
import ru.pritetra.spectrum.block.entity.AccumulatorCoreBlockEntity
import ru.pritetra.spectrum.util.EnergyStorageLookup

class AccumulatorWallBlock(settings: class_4970.class_2251) : class_2248(settings) {

    @Deprecated("Deprecated in Java")
    override fun method_55766(
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        player: class_1657,
        hit: class_3965
    ): class_1269 {
        if (world.field_9236) return class_1269.field_5812

        // A null or non-core lookup result returns field_5811, so a wall with no core does
        // nothing.
        val core = EnergyStorageLookup.at(world, pos) as? AccumulatorCoreBlockEntity
            ?: return class_1269.field_5811
        player.method_17355(core)
        return class_1269.field_5812
    }
}
