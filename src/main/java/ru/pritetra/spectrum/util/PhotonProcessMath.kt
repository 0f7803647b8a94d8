/*
 * Holds integer helpers for photon processing: a speed multiplier from intensity, the energy due
 * at a given progress, and a 5/4 round-up surcharge applied when the white fallback is used.
 */
package ru.pritetra.spectrum.util

/**
 * Pure arithmetic for photon processing.
 */
object PhotonProcessMath {
    private const val WHITE_PENALTY_NUMERATOR = 5
    private const val WHITE_PENALTY_DENOMINATOR = 4

    fun speedMultiplier(currentIntensity: Int, minIntensity: Int): Int {
        if (minIntensity <= 0 || currentIntensity < minIntensity) return 0
        // With minimum 10, intensity 9 gives 0, intensity 12 gives 1, and intensity 25 gives 2.
        return (currentIntensity / minIntensity).coerceIn(1, 2)
    }

    fun targetEnergy(totalEnergy: Int, progress: Int, duration: Int): Int {
        if (totalEnergy <= 0 || duration <= 0 || progress <= 0) return 0
        val safeProgress = progress.coerceAtMost(duration)
        // Uses a Long product to avoid overflow, and clamps progress so the result never exceeds
        // totalEnergy.
        return ((totalEnergy.toLong() * safeProgress) / duration).toInt()
    }

    /** Scales the value by 5/4, rounded up, when the white fallback is used. */
    fun withWhitePenalty(value: Int, useWhiteFallback: Boolean): Int {
        if (value <= 0) return 0
        if (!useWhiteFallback) return value
        // For a value of 7 this gives (35 + 3) / 4 = 9.
        return (
            (value.toLong() * WHITE_PENALTY_NUMERATOR + WHITE_PENALTY_DENOMINATOR - 1L) /
                WHITE_PENALTY_DENOMINATOR
            )
            .coerceAtMost(Int.MAX_VALUE.toLong())
            .toInt()
    }
}
