/*
 * Stores energy in a block entity whose capacity grows from 10,000 to 500,000 once the core is
 * enclosed by a full 3x3x3 shell of wall blocks. The server tick re-checks that shell when a check
 * is pending and every 20 ticks. It mirrors the result into the block's FORMED property. A
 * five-slot property delegate passes energy, output rate, enabled flag and formed flag to the
 * screen handler. NBT loading clamps the saved values and schedules a fresh structure check.
 */
package ru.pritetra.spectrum.block.entity

import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_3908
import net.minecraft.class_3913
import net.minecraft.class_3914
import net.minecraft.class_7225
import ru.pritetra.spectrum.block.AccumulatorCoreBlock
import ru.pritetra.spectrum.block.AccumulatorWallBlock
import ru.pritetra.spectrum.screen.AccumulatorCoreScreenHandler
import ru.pritetra.spectrum.util.EnergyMath
import ru.pritetra.spectrum.util.EnergyStorage

class AccumulatorCoreBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(ModBlockEntities.ACCUMULATOR_CORE_ENTITY, pos, state), class_3908, EnergyStorage {

    /**
     * Starts true so the first server tick after creation or loading checks the structure at once
     * rather than waiting for the interval.
     */
    private var needsValidation: Boolean = true

    override var storedEnergy: Int = 0
        private set

    /**
     * Capacity follows the formed flag, so breaking the shell can leave storedEnergy above
     * BASE_CAPACITY until it is drained.
     */
    override val capacity: Int
        get() = if (isFormed) FORMED_CAPACITY else BASE_CAPACITY

    override var outputRate: Int = 50

    override var enabled: Boolean = true

    var isFormed: Boolean = false
        private set

    /**
     * Energy is split into two 16-bit halves because each synced screen property carries only a
     * short. For example, 500,000 is 0x7A120: slot 0 holds 0x7 and slot 1 holds 0xA120.
     */
    private val propertyDelegate: class_3913 = object : class_3913 {
        override fun method_17390(index: Int): Int = when (index) {
            0 -> (storedEnergy shr 16) and 0xFFFF
            1 -> storedEnergy and 0xFFFF
            2 -> outputRate
            3 -> if (enabled) 1 else 0
            4 -> if (isFormed) 1 else 0
            else -> 0
        }

        override fun method_17391(index: Int, value: Int) {
            when (index) {
                // Replaces only the high half and keeps the low half, so the two slots can arrive
                // in either order and still rebuild the full value.
                0 -> storedEnergy = (storedEnergy and 0xFFFF) or ((value and 0xFFFF) shl 16)
                1 -> storedEnergy = (storedEnergy and 0xFFFF.inv()) or (value and 0xFFFF)
                2 -> outputRate = value
                3 -> enabled = value != 0
                4 -> isFormed = value != 0
            }
        }

        override fun method_17389(): Int = 5
    }

    fun scheduleValidation() {
        needsValidation = true
    }

    override fun addEnergy(amount: Int): Int {
        val accepted = EnergyMath.acceptedAmount(storedEnergy, capacity, amount)
        if (accepted == 0) return 0
        storedEnergy += accepted
        method_5431()
        return accepted
    }

    override fun extractEnergy(amount: Int, simulate: Boolean): Int {
        // A disabled core refuses extraction but still accepts energy in addEnergy.
        if (!enabled) return 0
        val extracted = EnergyMath.extractableAmount(storedEnergy, amount)
        // In simulate mode the amount is only computed and nothing changes. Otherwise the entity
        // is marked dirty only when something was actually removed.
        if (!simulate) {
            storedEnergy -= extracted
            if (extracted > 0) method_5431()
        }
        return extracted
    }

    override fun method_5476(): class_2561 = class_2561.method_43471("block.spectrum.accumulator_core")

    override fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1703 =
        AccumulatorCoreScreenHandler(
            syncId,
            playerInventory,
            propertyDelegate,
            class_3914.method_17392(player.method_37908(), field_11867)
        )

    override fun method_11014(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11014(nbt, registryLookup)
        isFormed = nbt.method_10577("Formed")
        // Clamps to the formed capacity whatever the saved formed flag is; the capacity check then
        // follows the re-validated structure.
        storedEnergy = nbt.method_10550("StoredEnergy").coerceIn(0, FORMED_CAPACITY)
        // A missing tag reads as 0, which is outside 1..100, so both missing and out-of-range
        // rates become 50.
        outputRate = nbt.method_10550("OutputRate").let { if (it in 1..100) it else 50 }
        // A missing Enabled tag counts as enabled.
        enabled = !nbt.method_10545("Enabled") || nbt.method_10577("Enabled")
        needsValidation = true
    }

    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)
        nbt.method_10569("StoredEnergy", storedEnergy)
        nbt.method_10569("OutputRate", outputRate)
        nbt.method_10556("Enabled", enabled)
        nbt.method_10556("Formed", isFormed)
    }

    companion object {
        const val FORMED_CAPACITY = 500_000
        const val BASE_CAPACITY = 10_000
        private const val VALIDATE_INTERVAL = 20L

        fun serverTick(world: class_1937, pos: class_2338, state: class_2680, be: AccumulatorCoreBlockEntity) {
            // The tick counter modulo 20 triggers a periodic re-check, so changes to the shell are
            // caught within about a second even without scheduleValidation.
            if (be.needsValidation || world.method_8510() % VALIDATE_INTERVAL == 0L) {
                be.needsValidation = false
                val formed = checkStructure(world, pos)
                if (be.isFormed != formed) {
                    be.isFormed = formed
                    // Block state and the formed flag are updated only on change, which avoids a
                    // block update every check.
                    world.method_8652(pos, state.method_11657(AccumulatorCoreBlock.FORMED, formed), 3)
                    be.method_5431()
                }
            }
        }

        /**
         * All 26 neighbours of the core must be wall blocks. One wrong block anywhere in the 3x3x3
         * cube fails the check early.
         */
        private fun checkStructure(world: class_1937, corePos: class_2338): Boolean {
            for (dx in -1..1) {
                for (dy in -1..1) {
                    for (dz in -1..1) {
                        if (dx == 0 && dy == 0 && dz == 0) continue
                        val neighborState = world.method_8320(corePos.method_10069(dx, dy, dz))
                        if (neighborState.method_26204() !is AccumulatorWallBlock) return false
                    }
                }
            }
            return true
        }
    }
}
