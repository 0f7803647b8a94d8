package ru.pritetra.spectrum.util

/** Energy API implemented by energy-storing block entities. */
interface EnergyStorage {
    val storedEnergy: Int
    val capacity: Int
    val outputRate: Int
    val enabled: Boolean

    fun addEnergy(amount: Int): Int
    /**
     * simulate defaults to false, so a call that passes only an amount uses false.
     */
    fun extractEnergy(amount: Int, simulate: Boolean = false): Int
}
