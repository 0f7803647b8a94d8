/*
 * Follows a beam one position at a time from a start position and direction, adding a BeamSegment
 * for the start and for every position entered, and returns that path. The walk ends after
 * BeamConstants.MAX_BEAM_RANGE steps, at zero intensity, at an unloaded chunk, or at a repeated
 * entry in the caller's visited set. It also ends at a consumer, a lens, a failed reflection or an
 * opaque block. Mirrors turn the beam and the two dye block types recolour it, and each of these
 * scales power through BeamPowerMath.
 */
package ru.pritetra.spectrum.util

import net.minecraft.class_1767
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2504
import net.minecraft.class_2506
import net.minecraft.class_2586
import ru.pritetra.spectrum.block.ConvergingLensBlock
import ru.pritetra.spectrum.block.DivergingLensBlock
import ru.pritetra.spectrum.block.MirrorBlock
import ru.pritetra.spectrum.block.VerticalMirrorBlock
import ru.pritetra.spectrum.block.entity.ConvergingLensBlockEntity
import ru.pritetra.spectrum.block.entity.DivergingLensBlockEntity

object BeamTracer {
    /**
     * Maps each dye constant to a 24-bit RGB value with no alpha byte; because the when is used as
     * an expression, it must cover every constant.
     */
    fun getDyeColorHex(dyeColor: class_1767): Int {
        return when (dyeColor) {
            class_1767.field_7952 -> 0xFFFFFF
            class_1767.field_7946 -> 0xFF6A00
            class_1767.field_7958 -> 0xE0115F
            class_1767.field_7951 -> 0x00BFFF
            class_1767.field_7947 -> 0xFFD700
            class_1767.field_7961 -> 0x32CD32
            class_1767.field_7954 -> 0xFF69B4
            class_1767.field_7944 -> 0x808080
            class_1767.field_7967 -> 0xD3D3D3
            class_1767.field_7955 -> 0x00FFFF
            class_1767.field_7945 -> 0x8A2BE2
            class_1767.field_7966 -> 0x0000FF
            class_1767.field_7957 -> 0x8B4513
            class_1767.field_7942 -> 0x008000
            class_1767.field_7964 -> 0xFF0000
            class_1767.field_7963 -> 0x1C1C1C
        }
    }

    /**
     * The caller owns the visited set, which is read and filled here and handed on to lens
     * entities. The start position is not added to visited and its block is not examined, so the
     * returned list always begins with the start segment.
     */
    fun traceBeam(
        world: class_1937,
        startPos: class_2338,
        startDir: class_2350,
        startColor: Int,
        startIntensity: Int,
        startMixCount: Int,
        visited: MutableSet<Pair<class_2338, class_2350>>,
        startPowerLuPerTick: Int = startIntensity
    ): List<BeamSegment> {
        var currentDir = startDir
        var currentColor = startColor and 0xFFFFFF
        // Intensity is held to 0..30 and mix count, below, to 0..5, while power only gets a lower
        // bound of 0.
        var currentIntensity = startIntensity.coerceIn(0, 30)
        var currentPower = startPowerLuPerTick.coerceAtLeast(0)
        var currentMixCount = startMixCount.coerceIn(0, 5)
        var currentPos = startPos
        val path = mutableListOf<BeamSegment>()
        path.add(BeamSegment(startPos, currentColor, currentIntensity, currentMixCount, currentPower))

        var steps = 0
        // steps++ compares before incrementing, so the body runs at most MAX_BEAM_RANGE times; a
        // zero intensity, whether passed in or left by a dye block, ends the loop before the next
        // step.
        while (steps++ < BeamConstants.MAX_BEAM_RANGE && currentIntensity > 0) {
            val nextPos = currentPos.method_10093(currentDir)
            // If next chunk isn't loaded or we've already traced this exact block/direction, stop
            if (!world.method_8393(nextPos.method_10263() shr 4, nextPos.method_10260() shr 4)) break
            // The pair includes the direction, so the same position may be crossed again in a
            // different direction; add returns false only for an exact repeat.
            if (!visited.add(Pair(nextPos, currentDir))) break

            currentPos = nextPos
            // The segment is recorded before the block is inspected, so a stopping block still
            // appears in the path, and a dye block's segment carries the colour from before it.
            path.add(BeamSegment(currentPos, currentColor, currentIntensity, currentMixCount, currentPower))

            val targetState = world.method_8320(currentPos)
            if (targetState.method_26215()) continue

            val targetBlock = targetState.method_26204()
            val targetBE: class_2586? = world.method_8321(currentPos)

            // The consumer check comes first, so a block entity implementing BeamConsumer takes
            // the beam even if its block matches one of the later types.
            if (targetBE is BeamConsumer) {
                val band = WavelengthBand.fromColor(currentColor)
                val payload = BeamPayload(currentColor, currentIntensity, currentPower, band, currentMixCount)
                targetBE.receiveBeam(world, currentPos, targetState, payload, currentDir, world.method_8510())
                // The consumer absorbs the beam
                break
            } else if (targetBlock is MirrorBlock) {
                val mirrorRotation = targetState.method_11654(MirrorBlock.ROTATION)
                val reflectionDir = getHorizontalReflection(currentDir, mirrorRotation, targetBlock.doubleSided)
                if (reflectionDir != null) {
                    currentDir = reflectionDir
                    currentPower = BeamPowerMath.transmit(currentPower, BeamPowerMath.MIRROR_EFFICIENCY)
                } else break
            } else if (targetBlock is VerticalMirrorBlock) {
                val verticalRotation = targetState.method_11654(VerticalMirrorBlock.ROTATION)
                val reflectionDir = getVerticalReflection(currentDir, verticalRotation, targetBlock.doubleSided)
                if (reflectionDir != null) {
                    currentDir = reflectionDir
                    currentPower = BeamPowerMath.transmit(currentPower, BeamPowerMath.MIRROR_EFFICIENCY)
                } else break
            } else if (targetBlock is ConvergingLensBlock) {
                // The trace ends at a lens even when its block entity is missing or of another
                // type, in which case nothing is registered.
                if (targetBE is ConvergingLensBlockEntity) {
                    targetBE.registerIncomingBeam(
                        currentDir,
                        currentColor,
                        currentIntensity,
                        currentPower,
                        currentMixCount,
                        world.method_8510(),
                        visited
                    )
                }
                break
            } else if (targetBlock is DivergingLensBlock) {
                if (targetBE is DivergingLensBlockEntity) {
                    targetBE.registerIncomingBeam(
                        currentDir,
                        currentColor,
                        currentIntensity,
                        currentPower,
                        currentMixCount,
                        world.method_8510(),
                        visited
                    )
                }
                break
            } else if (targetBlock is class_2506) {
                val dyeColor = targetBlock.method_10622()
                currentColor = getDyeColorHex(dyeColor)
                currentIntensity = (currentIntensity - 1).coerceAtLeast(0)
                currentPower = BeamPowerMath.transmit(currentPower, BeamPowerMath.FILTER_EFFICIENCY)
            } else if (targetBlock is class_2504) {
                val dyeColor = targetBlock.method_10622()
                currentColor = getDyeColorHex(dyeColor)
                currentIntensity = (currentIntensity - 1).coerceAtLeast(0)
                currentPower = BeamPowerMath.transmit(currentPower, BeamPowerMath.FILTER_EFFICIENCY)
            } else if (targetState.method_26216(world, currentPos)) {
                // Blocked by an opaque solid block
                break
            }
        }
        return path
    }

    /**
     * Rotation 0..7 picks an unnormalised normal in the horizontal plane at 45-degree steps, so
     * dividing by lenSq (1 or 2) keeps r = v - 2(v·n)n/|n|² correct. For rotation 1, n = (1, -1),
     * and incoming (0, 0, 1) gives dot -1 and r = (1, 0). A vertical beam, an unknown rotation or
     * a beam parallel to the mirror yields null.
     */
    private fun getHorizontalReflection(incoming: class_2350, mirrorRotation: Int, doubleSided: Boolean): class_2350? {
        if (incoming.method_10166().method_10178()) return null
        val vInX = incoming.method_10148().toDouble()
        val vInZ = incoming.method_10165().toDouble()
        var nx = 0.0
        var nz = 0.0
        when (mirrorRotation) {
            0 -> { nx = 0.0; nz = -1.0 }
            1 -> { nx = 1.0; nz = -1.0 }
            2 -> { nx = 1.0; nz = 0.0 }
            3 -> { nx = 1.0; nz = 1.0 }
            4 -> { nx = 0.0; nz = 1.0 }
            5 -> { nx = -1.0; nz = 1.0 }
            6 -> { nx = -1.0; nz = 0.0 }
            7 -> { nx = -1.0; nz = -1.0 }
            else -> return null
        }
        val dot = vInX * nx + vInZ * nz
        if (kotlin.math.abs(dot) < 0.1) return null
        // Single-sided mirrors reject a beam whose direction points along the normal, that is, one
        // arriving at the back face.
        if (!doubleSided && dot > 0.01) return null
        val lenSq = nx * nx + nz * nz
        val rX = vInX - 2.0 * dot * nx / lenSq
        val rZ = vInZ - 2.0 * dot * nz / lenSq
        val outX = Math.round(rX).toInt()
        val outZ = Math.round(rZ).toInt()
        return class_2350.method_50026(outX, 0, outZ)
    }

    /**
     * Applies the same reflection with normals tilted up (rotations 0..3) or down (4..7), where
     * lenSq is always 2. For rotation 0, n = (0, 1, -1), and an incoming (0, -1, 0) gives dot -1
     * and leaves as (0, 0, -1). Horizontal incoming beams are accepted here.
     */
    private fun getVerticalReflection(incoming: class_2350, rotation: Int, doubleSided: Boolean): class_2350? {
        val vInX = incoming.method_10148().toDouble()
        val vInY = incoming.method_10164().toDouble()
        val vInZ = incoming.method_10165().toDouble()
        var nx = 0.0
        var ny = 0.0
        var nz = 0.0
        when (rotation) {
            0 -> { nx = 0.0; ny = 1.0; nz = -1.0 }
            1 -> { nx = 1.0; ny = 1.0; nz = 0.0 }
            2 -> { nx = 0.0; ny = 1.0; nz = 1.0 }
            3 -> { nx = -1.0; ny = 1.0; nz = 0.0 }
            4 -> { nx = 0.0; ny = -1.0; nz = -1.0 }
            5 -> { nx = 1.0; ny = -1.0; nz = 0.0 }
            6 -> { nx = 0.0; ny = -1.0; nz = 1.0 }
            7 -> { nx = -1.0; ny = -1.0; nz = 0.0 }
            else -> return null
        }
        val dot = vInX * nx + vInY * ny + vInZ * nz
        if (kotlin.math.abs(dot) < 0.1) return null
        if (!doubleSided && dot > 0.01) return null
        val lenSq = nx * nx + ny * ny + nz * nz
        val rX = vInX - 2.0 * dot * nx / lenSq
        val rY = vInY - 2.0 * dot * ny / lenSq
        val rZ = vInZ - 2.0 * dot * nz / lenSq
        val outX = Math.round(rX).toInt()
        val outY = Math.round(rY).toInt()
        val outZ = Math.round(rZ).toInt()
        return class_2350.method_50026(outX, outY, outZ)
    }
}
