/*
 * Turns daylight into energy each server tick: when the block above is sky-visible during day
 * time, generation follows a curve peaking at midday, is cut by thunder or rain, and is offered to
 * adjacent storages. serverTick writes currentGeneration and isSkyOpen, which propertyDelegate
 * exposes to the screen, and flips POWERED only when activity changes.
 */
package ru.pritetra.spectrum.block.entity

import kotlin.math.abs
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2561
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_3908
import net.minecraft.class_3913
import net.minecraft.class_3914
import ru.pritetra.spectrum.block.SolarCollectorBlock
import ru.pritetra.spectrum.screen.SolarCollectorScreenHandler
import ru.pritetra.spectrum.util.EnergyStorageLookup

/**
 * Solar Collector block entity.
 * Generates energy based on time of day, weather and sky visibility.
 */
class SolarCollectorBlockEntity(
    pos: class_2338, state: class_2680
) : class_2586(ModBlockEntities.SOLAR_COLLECTOR_ENTITY, pos, state), class_3908 {

    var currentGeneration = 0
        private set
    var isSkyOpen = false
        private set

    /**
     * Index 0 is generation and 1 is the sky flag as 1 or 0; values written here are overwritten
     * on the next tick.
     */
    private val propertyDelegate = object : class_3913 {
        override fun method_17390(index: Int) = when (index) {
            0 -> currentGeneration
            1 -> if (isSkyOpen) 1 else 0
            else -> 0
        }
        override fun method_17391(index: Int, value: Int) {
            when (index) {
                0 -> currentGeneration = value
                1 -> isSkyOpen = value != 0
            }
        }
        override fun method_17389() = 2
    }

    companion object {
        private const val MAX_GENERATION = 4

        /**
         * Server tick — called every game tick by BlockEntityTicker.
         * Updates sky visibility and generation amount, then hands the
         * generated energy to the first adjacent storage that accepts it.
         */
        fun serverTick(world: class_1937, pos: class_2338, state: class_2680, be: SolarCollectorBlockEntity) {
            // Visibility is checked at the block above, so a collector under any cover yields 0.
            val skyVisible = world.method_8311(pos.method_10084())
            // floorMod keeps dayTime in 0..23999 even for negative world time; values below 12000
            // count as day.
            val dayTime = Math.floorMod(world.method_8532(), 24000L)
            val isDay = dayTime < 12000L

            val generation = if (skyVisible && isDay) {
                // timeFactor is 1 at 6000 and 0 at 0 or 12000; dayTime 3000 gives 0.5, so baseGen
                // is (1 + 1.5).toInt() = 2, while at 6000 it is 4.
                val timeFactor = 1.0f - abs(dayTime - 6000L) / 6000.0f
                val baseGen = (1 + 3 * timeFactor).toInt().coerceIn(1, MAX_GENERATION)
                when {
                    // Thunder is checked first and quarters the output, while rain halves it, both
                    // rounded down but kept at least 1; baseGen 4 gives 1 in thunder and 2 in
                    // rain.
                    world.method_8546() -> (baseGen * 0.25f).toInt().coerceAtLeast(1)
                    world.method_8419() -> (baseGen * 0.5f).toInt().coerceAtLeast(1)
                    else -> baseGen
                }
            } else 0

            be.currentGeneration = generation
            be.isSkyOpen = skyVisible

            val isActive = generation > 0
            // POWERED is rewritten only on a transition, avoiding a block update every tick.
            if (state.method_11654(SolarCollectorBlock.POWERED) != isActive) {
                world.method_8652(pos, state.method_11657(SolarCollectorBlock.POWERED, isActive), 3)
            }

            if (generation > 0) {
                // The full generation is offered to each neighbour in turn, and any stops at the
                // first addEnergy result above 0, so at most one storage receives energy per tick.
                EnergyStorageLookup.adjacent(world, pos).any { storage -> storage.addEnergy(generation) > 0 }
            }
        }
    }

    override fun method_5476(): class_2561 = class_2561.method_43471("block.spectrum.solar_collector")

    override fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1703 =
        SolarCollectorScreenHandler(syncId, playerInventory, propertyDelegate,
            class_3914.method_17392(player.method_37908(), field_11867))
}
