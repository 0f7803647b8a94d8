/*
 * Defines a block that creates a PhotonCellBlockEntity at each position and never supplies a
 * ticker. When world.field_9236 is false, its method_55766 looks up the entity at pos and passes
 * it to player.method_17355 if it is a class_3908. The result is field_5811 only when that entity
 * is missing or of another type; every other path returns field_5812.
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
import net.minecraft.class_3908
import net.minecraft.class_3965
import net.minecraft.class_4970
import net.minecraft.class_5558
import ru.pritetra.spectrum.block.entity.PhotonCellBlockEntity

class PhotonCellBlock(settings: class_4970.class_2251) : class_2248(settings), class_2343 {
    override fun method_10123(pos: class_2338, state: class_2680): class_2586 {
        return PhotonCellBlockEntity(pos, state)
    }

    override fun <T : class_2586> method_31645(world: class_1937, state: class_2680, type: class_2591<T>): class_5558<T>? {
        // Для этого блока тикер не нужен
        return null 
    }

    // --- ОБРАБОТКА ПКМ ---
    @Deprecated("Deprecated in Java")
    override fun method_55766(state: class_2680, world: class_1937, pos: class_2338, player: class_1657, hit: class_3965): class_1269 {
        // When field_9236 is true nothing is looked up, and field_5812 is returned directly.
        if (!world.field_9236) {
            val blockEntity = world.method_8321(pos)
            // A null from method_8321 also fails this check, so an empty position returns
            // field_5811.
            if (blockEntity !is class_3908) {
                return class_1269.field_5811
            }
            player.method_17355(blockEntity)
        }
        return class_1269.field_5812
    }
}
