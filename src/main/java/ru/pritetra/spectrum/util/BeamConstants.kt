/*
 * Holds the shared limits for beams: range, the recalculation and grace intervals, intensity caps
 * and color-component thresholds. The intensity cap and the render distance are derived from the
 * base values.
 */
package ru.pritetra.spectrum.util

object BeamConstants {
    const val MAX_BEAM_RANGE = 64
    const val BEAM_RECALC_INTERVAL_TICKS = 4L
    const val RECEIVER_ACTIVE_GRACE_TICKS = 5L
    const val LENS_INPUT_TTL_TICKS = 5L
    const val BASE_BEAM_INTENSITY = 15
    const val MAX_BEAM_INTENSITY = BASE_BEAM_INTENSITY * 2
    const val WHITE_DESTRUCTIVE_INTENSITY = 20
    const val RENDER_DISTANCE = MAX_BEAM_RANGE + 32
    const val HIGH_COLOR_COMPONENT = 180
    const val LOW_COLOR_COMPONENT = 100
    const val PRIMARY_LIMIT = 120
    const val RED_BLUE_LIMIT = 140
    const val PURPLE_RED_MIN = 120
    const val PURPLE_BLUE_MIN = 180

    /**
     * True only when the last tick is non-negative, not after now, and at most the grace window
     * old; for example, a last tick of 10 passes at 15 and fails at 16.
     */
    fun isBeamFresh(currentTick: Long, lastReceivedTick: Long): Boolean =
        lastReceivedTick >= 0 && currentTick >= lastReceivedTick &&
            currentTick - lastReceivedTick <= RECEIVER_ACTIVE_GRACE_TICKS
}
