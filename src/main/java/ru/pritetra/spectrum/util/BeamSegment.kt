package ru.pritetra.spectrum.util

import net.minecraft.class_2338

/** A single sampled point of a traced beam. */
data class BeamSegment(
    val pos: class_2338,
    val color: Int,
    val intensity: Int,
    val mixCount: Int,
    val powerLuPerTick: Int = intensity
) {
    companion object {
        /** Integer-only check that candidate lies within range blocks of origin on every axis. */
        fun isWithinRange(origin: class_2338, candidate: class_2338, range: Int = BeamConstants.MAX_BEAM_RANGE): Boolean {
            // A negative range matches nothing, not even origin itself.
            if (range < 0) return false
            // Coordinates are widened to Long before subtracting, so the difference between two
            // extreme Int coordinates cannot overflow.
            val dx = candidate.method_10263().toLong() - origin.method_10263().toLong()
            val dy = candidate.method_10264().toLong() - origin.method_10264().toLong()
            val dz = candidate.method_10260().toLong() - origin.method_10260().toLong()
            return kotlin.math.abs(dx) <= range &&
                kotlin.math.abs(dy) <= range &&
                kotlin.math.abs(dz) <= range
        }
    }
}
