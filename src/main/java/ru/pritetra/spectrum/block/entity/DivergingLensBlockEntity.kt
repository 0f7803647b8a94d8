/*
 * Splits a beam entering the lens into two half-intensity beams sent to the left and right of its
 * facing, and keeps the traced paths for saving, client sync and beam effects.
 * registerIncomingBeam stores the input with its tick and traces at once. serverTick retraces on
 * the recalc interval while that input is fresh, and clears both paths once it goes stale. Every
 * change to the paths is followed by method_5431 and a method_8413 update.
 */
package ru.pritetra.spectrum.block.entity

import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2487
import net.minecraft.class_2586
import net.minecraft.class_2596
import net.minecraft.class_2602
import net.minecraft.class_2622
import net.minecraft.class_2680
import net.minecraft.class_7225

import ru.pritetra.spectrum.block.DivergingLensBlock
import ru.pritetra.spectrum.util.BeamConstants
import ru.pritetra.spectrum.util.BeamEffectManager
import ru.pritetra.spectrum.util.BeamInput
import ru.pritetra.spectrum.util.BeamPathNbt
import ru.pritetra.spectrum.util.BeamPowerMath
import ru.pritetra.spectrum.util.BeamSegment
import ru.pritetra.spectrum.util.BeamTracer

class DivergingLensBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(ModBlockEntities.DIVERGING_LENS_ENTITY, pos, state) {

    /**
     * An empty list means there is no beam on that side.
     */
    var leftBeamPath: List<BeamSegment> = emptyList()
    var rightBeamPath: List<BeamSegment> = emptyList()

    /**
     * Latest beam received, with its arrival tick; it is kept after it goes stale, since freshness
     * is judged from that tick.
     */
    var input: BeamInput? = null

    fun registerIncomingBeam(
        incomingDir: class_2350,
        color: Int,
        intensity: Int,
        powerLuPerTick: Int,
        mixCount: Int,
        tick: Long,
        visited: Set<Pair<class_2338, class_2350>>
    ) {
        val state = method_11010()
        if (state.method_26204() !is DivergingLensBlock) return
        val facing = state.method_11654(DivergingLensBlock.FACING)
        // Only beams entering through the back face are accepted
        if (incomingDir.method_10153() == facing.method_10153()) {
            input = BeamInput(color, intensity, powerLuPerTick, mixCount, tick, visited.toSet())
            calculateBeam(tick)
        }
    }

    private fun calculateBeam(tick: Long) {
        val world = this.field_11863 ?: return
        // Tracing runs only where field_9236 is false, the server side; clients get the paths from
        // synced NBT instead.
        if (world.field_9236) return

        val state = method_11010()
        if (state.method_26204() !is DivergingLensBlock) return
        val facing = state.method_11654(DivergingLensBlock.FACING)
        // Input counts as live only if received within the last 6 ticks
        val inBeam = input?.takeIf { tick - it.tick in 0L..BeamConstants.LENS_INPUT_TTL_TICKS }
        // A tick difference outside 0..LENS_INPUT_TTL_TICKS, including a negative one, drops the
        // input. Intensity 7 gives 3 per side; intensity 1 gives no output at all.
        if (inBeam != null && inBeam.intensity >= 2) {
            val outIntensity = inBeam.intensity / 2
            val outPower = BeamPowerMath.splitEvenly(inBeam.powerLuPerTick, 2)
            val leftDir = facing.method_10160()
            // Each side gets its own copy of the visited set plus this lens position and that
            // side's direction, so one branch's trace cannot add entries to the other's.
            val leftVisited = inBeam.visited.toMutableSet().apply { add(Pair(field_11867, leftDir)) }
            val newLeftPath = BeamTracer.traceBeam(world, field_11867, leftDir, inBeam.color, outIntensity, inBeam.mixCount, leftVisited, outPower)
            val rightDir = facing.method_10170()
            val rightVisited = inBeam.visited.toMutableSet().apply { add(Pair(field_11867, rightDir)) }
            val newRightPath = BeamTracer.traceBeam(world, field_11867, rightDir, inBeam.color, outIntensity, inBeam.mixCount, rightVisited, outPower)

            // Lists are compared by value, so an unchanged retrace causes no save or block update.
            if (leftBeamPath != newLeftPath || rightBeamPath != newRightPath) {
                leftBeamPath = newLeftPath
                rightBeamPath = newRightPath
                method_5431()
                world.method_8413(field_11867, state, state, 3)
            }
        } else {
            if (leftBeamPath.isNotEmpty() || rightBeamPath.isNotEmpty()) {
                leftBeamPath = emptyList()
                rightBeamPath = emptyList()
                method_5431()
                world.method_8413(field_11867, state, state, 3)
            }
        }
    }

    override fun method_11014(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11014(nbt, registryLookup)
        leftBeamPath = BeamPathNbt.read(nbt, "Left", field_11867)
        rightBeamPath = BeamPathNbt.read(nbt, "Right", field_11867)
        // Loaded input is clamped: color is masked to 24 bits, intensity to 0..MAX_BEAM_INTENSITY,
        // power to zero or more and mix count to 0..5. Without InColor the current input is kept,
        // and the visited set is not read back.
        if (nbt.method_10545("InColor")) {
            input = BeamInput(
                color = nbt.method_10550("InColor") and 0xFFFFFF,
                intensity = nbt.method_10550("InIntensity").coerceIn(0, BeamConstants.MAX_BEAM_INTENSITY),
                powerLuPerTick = nbt.method_10550("InPower").coerceAtLeast(0),
                mixCount = nbt.method_10550("InMix").coerceIn(0, 5),
                tick = nbt.method_10537("InTick")
            )
        }
    }

    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)
        BeamPathNbt.write(nbt, "Left", leftBeamPath)
        BeamPathNbt.write(nbt, "Right", rightBeamPath)
        input?.let {
            nbt.method_10569("InColor", it.color)
            nbt.method_10569("InIntensity", it.intensity)
            nbt.method_10569("InPower", it.powerLuPerTick)
            nbt.method_10569("InMix", it.mixCount)
            nbt.method_10544("InTick", it.tick)
        }
    }

    /**
     * Update packets and initial chunk data both carry the full saved NBT, so clients receive both
     * paths.
     */
    override fun method_38235(): class_2596<class_2602>? = class_2622.method_38585(this)

    override fun method_16887(registryLookup: class_7225.class_7874): class_2487 {
        return method_38244(registryLookup)
    }

    companion object {
        fun serverTick(world: class_1937, pos: class_2338, state: class_2680, blockEntity: DivergingLensBlockEntity) {
            val tick = world.method_8510()
            val activeInput = blockEntity.input?.takeIf { tick - it.tick in 0L..BeamConstants.LENS_INPUT_TTL_TICKS }
            // Stale or weak input clears the paths on every tick, not only on the recalc interval.
            if (activeInput == null || activeInput.intensity < 2) {
                if (blockEntity.leftBeamPath.isNotEmpty() || blockEntity.rightBeamPath.isNotEmpty()) {
                    blockEntity.leftBeamPath = emptyList()
                    blockEntity.rightBeamPath = emptyList()
                    blockEntity.method_5431()
                    world.method_8413(pos, state, state, 3)
                }
                return
            }
            // With live input, retracing and effects run only on ticks that are multiples of
            // BEAM_RECALC_INTERVAL_TICKS.
            if (tick % BeamConstants.BEAM_RECALC_INTERVAL_TICKS != 0L) return
            blockEntity.calculateBeam(tick)
            BeamEffectManager.applyEffects(world, blockEntity.leftBeamPath)
            BeamEffectManager.applyEffects(world, blockEntity.rightBeamPath)
        }
    }
}
