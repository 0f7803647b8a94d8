/*
 * Immutable beam payload carrying color, intensity, power, wavelength band and mix count.
 */
package ru.pritetra.spectrum.util

data class BeamPayload(
    val color: Int,
    val intensity: Int,
    val powerLuPerTick: Int,
    val wavelength: WavelengthBand,
    val mixCount: Int
)
