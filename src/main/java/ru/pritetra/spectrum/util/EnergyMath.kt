/*
 * Clamps energy transfers: acceptedAmount first clamps the stored value into 0..capacity and then
 * caps the request by the free space, while extractableAmount caps the request by what is stored.
 */
package ru.pritetra.spectrum.util

/** Integer energy arithmetic helpers. */
object EnergyMath {
    fun acceptedAmount(storedEnergy: Int, capacity: Int, requested: Int): Int {
        if (capacity <= 0 || requested <= 0) return 0
        val safeStored = storedEnergy.coerceIn(0, capacity)
        return minOf(requested, capacity - safeStored)
    }

    fun extractableAmount(storedEnergy: Int, requested: Int): Int {
        if (storedEnergy <= 0 || requested <= 0) return 0
        return minOf(storedEnergy, requested)
    }
}
