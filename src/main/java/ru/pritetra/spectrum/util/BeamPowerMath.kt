/*
 * Computes beam power losses at optical components as integer percentages.
 */
package ru.pritetra.spectrum.util

object BeamPowerMath {
    const val MIRROR_EFFICIENCY = 98
    const val LENS_EFFICIENCY = 95
    const val FILTER_EFFICIENCY = 90
    const val SPLITTER_EFFICIENCY = 90

    /**
     * Multiplies in Long to avoid overflow, caps efficiency at 100 and truncates the result; 15 at
     * 95% gives 14.
     */
    fun transmit(power: Int, efficiencyPercent: Int): Int {
        if (power <= 0 || efficiencyPercent <= 0) return 0
        return ((power.toLong() * efficiencyPercent.coerceAtMost(100)) / 100L).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    }

    /**
     * Division floors, so a power of 10 across 3 outputs at 90% gives 9/3 = 3 each.
     */
    fun splitEvenly(power: Int, outputs: Int, efficiencyPercent: Int = SPLITTER_EFFICIENCY): Int {
        if (outputs <= 0) return 0
        return transmit(power, efficiencyPercent) / outputs
    }
}
