/*
 * Finds the energy storage behind a position, first as a block entity implementing EnergyStorage
 * at that position. Failing that, an AccumulatorWallBlock is resolved to a formed
 * AccumulatorCoreBlockEntity around it. adjacent applies this lookup to all six neighbours.
 */
package ru.pritetra.spectrum.util

import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import ru.pritetra.spectrum.block.AccumulatorWallBlock
import ru.pritetra.spectrum.block.entity.AccumulatorCoreBlockEntity

/** Resolves wall blocks to their formed Accumulator core, as well as direct storage blocks. */
object EnergyStorageLookup {
    fun at(world: class_1937, pos: class_2338): EnergyStorage? {
        world.method_8321(pos)?.let { blockEntity -> if (blockEntity is EnergyStorage) return blockEntity }
        if (world.method_8320(pos).method_26204() !is AccumulatorWallBlock) return null
        // Checks all 26 surrounding positions, diagonals included, and returns the first formed
        // core found; unformed cores are skipped.
        for (dx in -1..1) for (dy in -1..1) for (dz in -1..1) {
            if (dx == 0 && dy == 0 && dz == 0) continue
            val core = world.method_8321(pos.method_10069(dx, dy, dz)) as? AccumulatorCoreBlockEntity
            if (core?.isFormed == true) return core
        }
        return null
    }

    /**
     * distinct drops repeated entries, such as one core reached through several wall neighbours.
     */
    fun adjacent(world: class_1937, origin: class_2338): List<EnergyStorage> = class_2350.entries
        .mapNotNull { direction -> at(world, origin.method_10093(direction)) }
        .distinct()
}
