/*
 * Stores a beam path as flat prefixed keys, one per segment field and indexed by the segment's
 * place in the path, and rebuilds the path from them. Both directions cap the path at
 * MAX_BEAM_RANGE + 1 segments and clamp color, intensity, mix count and power to the same ranges,
 * so in-range data reads back unchanged.
 */
package ru.pritetra.spectrum.util

import net.minecraft.class_2338
import net.minecraft.class_2487

object BeamPathNbt {
    fun read(nbt: class_2487, prefix: String, origin: class_2338): List<BeamSegment> {
        // A stored size outside 0..65 is clamped, which bounds the loop below.
        val size = nbt.method_10550(prefix + "PathSize").coerceIn(0, BeamConstants.MAX_BEAM_RANGE + 1)
        // Segments whose position fails BeamSegment.isWithinRange against origin are dropped, so
        // the result can be shorter than the stored size.
        return (0 until size).mapNotNull { index ->
            BeamSegment(
                pos = class_2338.method_10092(nbt.method_10537(prefix + "PathPos_$index")),
                color = nbt.method_10550(prefix + "PathColor_$index") and 0x00FFFFFF,
                intensity = nbt.method_10550(prefix + "PathInt_$index").coerceIn(0, BeamConstants.MAX_BEAM_INTENSITY),
                mixCount = if (nbt.method_10545(prefix + "PathMix_$index")) nbt.method_10550(prefix + "PathMix_$index").coerceIn(0, 5) else 0,
                powerLuPerTick = if (nbt.method_10545(prefix + "PathPower_$index")) {
                    // When the power key is absent, power falls back to the clamped intensity, so
                    // a stored intensity of 40 gives a power of 30.
                    nbt.method_10550(prefix + "PathPower_$index").coerceAtLeast(0)
                } else {
                    nbt.method_10550(prefix + "PathInt_$index").coerceIn(0, BeamConstants.MAX_BEAM_INTENSITY)
                }
            ).takeIf { BeamSegment.isWithinRange(origin, it.pos) }
        }
    }

    fun write(nbt: class_2487, prefix: String, path: List<BeamSegment>) {
        // Truncating to the same cap that read enforces keeps the written size and the read size
        // consistent.
        val safePath = path.take(BeamConstants.MAX_BEAM_RANGE + 1)
        nbt.method_10569(prefix + "PathSize", safePath.size)
        safePath.forEachIndexed { index, segment ->
            nbt.method_10544(prefix + "PathPos_$index", segment.pos.method_10063())
            nbt.method_10569(prefix + "PathColor_$index", segment.color and 0x00FFFFFF)
            nbt.method_10569(prefix + "PathInt_$index", segment.intensity.coerceIn(0, BeamConstants.MAX_BEAM_INTENSITY))
            nbt.method_10569(prefix + "PathMix_$index", segment.mixCount.coerceIn(0, 5))
            nbt.method_10569(prefix + "PathPower_$index", segment.powerLuPerTick.coerceAtLeast(0))
        }
    }
}
