/*
 * Stores up to CAPACITY energy and exposes it through the EnergyStorage interface and a five-slot
 * property delegate that PhotonCellScreenHandler reads and writes. addEnergy and extractEnergy
 * change the stored amount within EnergyMath limits, and mark the entity changed only when energy
 * actually moved. The screen edits output rate, band and the enabled flag through the same
 * delegate. Every field is saved to NBT and checked again on load.
 */
package ru.pritetra.spectrum.block.entity

import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_2338
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_3908
import net.minecraft.class_3913
import net.minecraft.class_3914
import net.minecraft.class_7225

import ru.pritetra.spectrum.screen.PhotonCellScreenHandler
import ru.pritetra.spectrum.util.EnergyMath
import ru.pritetra.spectrum.util.EnergyStorage
import ru.pritetra.spectrum.util.WavelengthBand

class PhotonCellBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(ModBlockEntities.PHOTON_CELL_ENTITY, pos, state), class_3908, EnergyStorage {

    override var storedEnergy: Int = 0
        private set
    override val capacity: Int = CAPACITY

    override var outputRate: Int = 15

    var outputBand: WavelengthBand = WavelengthBand.WHITE

    override var enabled: Boolean = true

    // Stored energy is synced as two 16-bit halves (indices 0 and 1)
    private val propertyDelegate = object : class_3913 {
        // Example: 40000 reads as 0 at index 0 and 40000 at index 1; 70000 would split into 1 and
        // 4464.
        override fun method_17390(index: Int): Int = when (index) {
            0 -> (storedEnergy shr 16) and 0xFFFF
            1 -> storedEnergy and 0xFFFF
            2 -> outputRate
            3 -> outputBand.ordinal
            4 -> if (enabled) 1 else 0
            else -> 0
        }

        override fun method_17391(index: Int, value: Int) {
            when (index) {
                // Each half setter keeps the other half, so writing index 0 and then index 1
                // rebuilds the full value.
                0 -> storedEnergy = (storedEnergy and 0xFFFF) or ((value and 0xFFFF) shl 16)
                1 -> storedEnergy = (storedEnergy and 0xFFFF.inv()) or (value and 0xFFFF)
                // Values set here are not range-checked; only the NBT load limits the rate to
                // 1..30.
                2 -> outputRate = value
                3 -> outputBand = WavelengthBand.fromOrdinal(value)
                4 -> enabled = value != 0
            }
        }

        override fun method_17389(): Int = 5
    }

    override fun method_5476(): class_2561 = class_2561.method_43471("block.spectrum.photon_cell")

    override fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1703 {
        val context = class_3914.method_17392(player.method_37908(), field_11867)
        // The menu gets the live delegate, so its reads and writes go straight to this entity's
        // fields.
        return PhotonCellScreenHandler(syncId, playerInventory, propertyDelegate, context)
    }

    override fun addEnergy(amount: Int): Int {
        val accepted = EnergyMath.acceptedAmount(storedEnergy, capacity, amount)
        if (accepted == 0) return 0
        storedEnergy += accepted
        method_5431()
        return accepted
    }

    override fun extractEnergy(amount: Int, simulate: Boolean): Int {
        // A disabled cell still accepts energy in addEnergy but gives none out. With simulate set,
        // the amount is reported without changing the store.
        if (!enabled) return 0
        val extracted = EnergyMath.extractableAmount(storedEnergy, amount)
        if (!simulate) {
            storedEnergy -= extracted
            if (extracted > 0) method_5431()
        }
        return extracted
    }

    override fun method_11014(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11014(nbt, registryLookup)
        storedEnergy = nbt.method_10550("StoredEnergy").coerceIn(0, capacity)
        val rate = nbt.method_10550("OutputRate")
        // A missing or out-of-range rate, for example 0 or 45, falls back to 15; a missing Enabled
        // key means true.
        outputRate = if (rate in 1..30) rate else 15
        outputBand = WavelengthBand.fromOrdinal(nbt.method_10550("OutputBand"))
        enabled = if (nbt.method_10545("Enabled")) nbt.method_10577("Enabled") else true
    }

    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)
        nbt.method_10569("StoredEnergy", storedEnergy)
        nbt.method_10569("OutputRate", outputRate)
        nbt.method_10569("OutputBand", outputBand.ordinal)
        nbt.method_10556("Enabled", enabled)
    }

    companion object {
        const val CAPACITY = 50_000
    }
}
