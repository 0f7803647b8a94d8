/*
 * Immutable beam input; visited holds position-direction pairs and defaults to an empty set.
 */
package ru.pritetra.spectrum.util

import net.minecraft.class_2338
import net.minecraft.class_2350

data class BeamInput(
    val color: Int,
    val intensity: Int,
    val powerLuPerTick: Int,
    val mixCount: Int,
    val tick: Long,
    val visited: Set<Pair<class_2338, class_2350>> = emptySet()
)
