/*
 * Holds the state of a converging lens, which collects up to two beams entering its left and right
 * sides and sends one merged beam out along its facing. registerIncomingBeam stores an input and
 * recomputes at once. serverTick clears the beam once both inputs have expired; otherwise it
 * recomputes on throttled ticks and applies the beam's effects. Both go through calculateBeam,
 * which filters inputs by age, combines their color, intensity, mix count and power, and publishes
 * the new path only when it differs. Inputs and path are written to and read from NBT under
 * matching keys.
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
import ru.pritetra.spectrum.block.ConvergingLensBlock
import ru.pritetra.spectrum.util.BeamConstants
import ru.pritetra.spectrum.util.BeamEffectManager
import ru.pritetra.spectrum.util.BeamInput
import ru.pritetra.spectrum.util.BeamPathNbt
import ru.pritetra.spectrum.util.BeamPowerMath
import ru.pritetra.spectrum.util.BeamSegment
import ru.pritetra.spectrum.util.BeamTracer

class ConvergingLensBlockEntity(
    pos: class_2338,
    state: class_2680,
) : class_2586(ModBlockEntities.CONVERGING_LENS_ENTITY, pos, state) {

    /**
     * Current outgoing path, where empty means no beam. It is replaced as a whole, and
     * calculateBeam compares it by equality to decide whether to mark the entity dirty and send an
     * update.
     */
    var beamPath: List<BeamSegment> = emptyList()

    /**
     * Latest beam entering the left side. It stays stored after expiry but is treated as inactive
     * once its tick falls outside the TTL window.
     */
    var leftInput: BeamInput? = null
    var rightInput: BeamInput? = null

    companion object {
        /**
         * Серверный тик. Если активных входов нет, гасит луч. Иначе каждые
         * 4 игровых тика пересчитывает [beamPath] и применяет эффекты луча.
         */
        fun serverTick(
            world: class_1937,
            pos: class_2338,
            state: class_2680,
            blockEntity: ConvergingLensBlockEntity,
        ) {
            val tick = world.method_8510()
            // An input counts as active only if the elapsed ticks are within 0..TTL inclusive.
            // With a TTL of 6, an input stamped at 100 is active through tick 106 and inactive at
            // 107, or if the current tick is below 100.
            val leftActive = blockEntity.leftInput?.let { tick - it.tick in 0L..BeamConstants.LENS_INPUT_TTL_TICKS } ?: false
            val rightActive = blockEntity.rightInput?.let { tick - it.tick in 0L..BeamConstants.LENS_INPUT_TTL_TICKS } ?: false

            if (!leftActive && !rightActive) {
                // The path is cleared only when it is non-empty, so an idle lens does not mark
                // itself dirty and send updates on every tick.
                if (blockEntity.beamPath.isNotEmpty()) {
                    blockEntity.beamPath = emptyList()
                    blockEntity.method_5431()
                    world.method_8413(pos, state, state, 3)
                }
                return
            }

            // Throttles recomputation to ticks divisible by the interval; with an interval of 4,
            // ticks 100 and 104 run and 101 to 103 return here.
            if (tick % BeamConstants.BEAM_RECALC_INTERVAL_TICKS != 0L) return

            blockEntity.calculateBeam(tick)
            // Effects are applied only here, on throttled ticks, and never from
            // registerIncomingBeam.
            BeamEffectManager.applyEffects(world, blockEntity.beamPath)
        }
    }

    /**
     * Получает входящий луч. incomingDir — направление распространения луча.
     * Запоминает вход, если луч входит в левый или правый бок линзы, и сразу
     * пересчитывает путь; лучи с других сторон игнорируются.
     */
    fun registerIncomingBeam(
        incomingDir: class_2350,
        color: Int,
        intensity: Int,
        powerLuPerTick: Int,
        mixCount: Int,
        tick: Long,
        visited: Set<Pair<class_2338, class_2350>>,
    ) {
        val state = method_11010()
        if (state.method_26204() !is ConvergingLensBlock) return
        val facing = state.method_11654(ConvergingLensBlock.FACING)
        // incomingDir is the direction the beam travels, so its opposite is the side through which
        // it enters.
        val baseSide = incomingDir.method_10153()
        // Left and right are the two sideways rotations of facing. A beam entering through any
        // other side matches neither branch and is dropped.
        val leftSide = facing.method_10160()
        val rightSide = facing.method_10170()
        var isPrimingSide = false
        if (baseSide == leftSide) {
            // toSet copies the caller's set, so later changes to it do not alter the stored input.
            leftInput = BeamInput(color, intensity, powerLuPerTick, mixCount, tick, visited.toSet())
            isPrimingSide = true
        } else if (baseSide == rightSide) {
            rightInput = BeamInput(color, intensity, powerLuPerTick, mixCount, tick, visited.toSet())
            isPrimingSide = true
        }
        if (isPrimingSide) {
            // Recomputing immediately lets the output react without waiting for the next throttled
            // tick.
            calculateBeam(tick)
        }
    }

    /**
     * Пересчитывает путь по входам, полученным не более 6 тиков назад.
     * При двух активных входах цвета складываются по каналам RGB.
     * Если путь изменился, помечает блок и уведомляет клиентов.
     */
    private fun calculateBeam(tick: Long) {
        val world = field_11863 ?: return
        // Only the server side computes paths.
        if (world.field_9236) return

        val state = method_11010()
        if (state.method_26204() !is ConvergingLensBlock) return
        val facing = state.method_11654(ConvergingLensBlock.FACING)

        val lActive = leftInput?.takeIf { tick - it.tick in 0L..BeamConstants.LENS_INPUT_TTL_TICKS }
        val rActive = rightInput?.takeIf { tick - it.tick in 0L..BeamConstants.LENS_INPUT_TTL_TICKS }

        if (lActive == null && rActive == null) {
            if (beamPath.isNotEmpty()) {
                beamPath = emptyList()
                method_5431()
                world.method_8413(field_11867, state, state, 3)
            }
            return
        }

        var outColor = 0
        var outIntensity = 0
        var outMixCount = 0
        var inputPower = 0
        // With both inputs active, the channels are summed and saturated. For example, 0xC08000
        // plus 0x80FF20 gives red 0x140→0xFF, green 0x17F→0xFF and blue 0x20, so the result is
        // 0xFFFF20. Intensity is summed and capped, and mix count becomes the sum plus one, capped
        // at 5.
        if (lActive != null && rActive != null) {
            val r1 = lActive.color shr 16 and 0xFF
            val g1 = lActive.color shr 8 and 0xFF
            val b1 = lActive.color and 0xFF
            val r2 = rActive.color shr 16 and 0xFF
            val g2 = rActive.color shr 8 and 0xFF
            val b2 = rActive.color and 0xFF
            // Покомпонентное сложение с насыщением на 255.
            val r = (r1 + r2).coerceAtMost(255)
            val g = (g1 + g2).coerceAtMost(255)
            val b = (b1 + b2).coerceAtMost(255)
            outColor = (r shl 16) or (g shl 8) or b
            outIntensity = (lActive.intensity + rActive.intensity).coerceAtMost(BeamConstants.MAX_BEAM_INTENSITY)
            outMixCount = minOf(5, lActive.mixCount + rActive.mixCount + 1)
            // Power is summed as Long so two large inputs cannot overflow Int, then capped at
            // Int.MAX_VALUE.
            inputPower = (lActive.powerLuPerTick.toLong() + rActive.powerLuPerTick)
                .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        } else if (lActive != null) {
            outColor = lActive.color
            outIntensity = lActive.intensity.coerceAtMost(BeamConstants.MAX_BEAM_INTENSITY)
            outMixCount = lActive.mixCount
            inputPower = lActive.powerLuPerTick
        } else {
            // rActive cannot be null here, because the case with both inputs null already
            // returned.
            val activeRight = requireNotNull(rActive)
            outColor = activeRight.color
            outIntensity = activeRight.intensity.coerceAtMost(BeamConstants.MAX_BEAM_INTENSITY)
            outMixCount = activeRight.mixCount
            inputPower = activeRight.powerLuPerTick
        }

        // The tracer receives every position and direction pair recorded by either input, plus
        // this lens's own position with its facing.
        val visited = mutableSetOf<Pair<class_2338, class_2350>>().apply {
            lActive?.let { addAll(it.visited) }
            rActive?.let { addAll(it.visited) }
            add(field_11867 to facing)
        }
        // Output power is the combined input power passed through BeamPowerMath.transmit with the
        // lens efficiency.
        val newBeamPath = BeamTracer.traceBeam(
            world, field_11867, facing,
            outColor, outIntensity, outMixCount, visited,
            BeamPowerMath.transmit(inputPower, BeamPowerMath.LENS_EFFICIENCY),
        )

        // Marking and the block update with flag 3 happen only when the traced path actually
        // changed.
        if (beamPath != newBeamPath) {
            beamPath = newBeamPath
            method_5431()
            world.method_8413(field_11867, state, state, 3)
        }
    }

    override fun method_11014(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11014(nbt, registryLookup)
        // The path is read with an empty key prefix, matching the write in method_11007.
        beamPath = BeamPathNbt.read(nbt, "", field_11867)
        // An input is restored only if its color key exists, and its values are clamped on load:
        // color to 24 bits, intensity to 0..max, negative power to 0, and mix to 0..5. The visited
        // set is not saved. If the key is absent, the field is left as it was rather than reset to
        // null.
        if (nbt.method_10545("LeftColor")) {
            leftInput = BeamInput(
                color = nbt.method_10550("LeftColor") and 0xFFFFFF,
                intensity = nbt.method_10550("LeftIntensity").coerceIn(0, BeamConstants.MAX_BEAM_INTENSITY),
                powerLuPerTick = nbt.method_10550("LeftPower").takeIf { it >= 0 } ?: 0,
                mixCount = nbt.method_10550("LeftMix").coerceIn(0, 5),
                tick = nbt.method_10537("LeftTick"),
            )
        }
        if (nbt.method_10545("RightColor")) {
            rightInput = BeamInput(
                color = nbt.method_10550("RightColor") and 0xFFFFFF,
                intensity = nbt.method_10550("RightIntensity").coerceIn(0, BeamConstants.MAX_BEAM_INTENSITY),
                powerLuPerTick = nbt.method_10550("RightPower").takeIf { it >= 0 } ?: 0,
                mixCount = nbt.method_10550("RightMix").coerceIn(0, 5),
                tick = nbt.method_10537("RightTick"),
            )
        }
    }

    /**
     * Writes the path and each present input under Left or Right keys that mirror method_11014; an
     * absent input writes no keys.
     */
    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)
        BeamPathNbt.write(nbt, "", beamPath)
        leftInput?.let {
            nbt.method_10569("LeftColor", it.color)
            nbt.method_10569("LeftIntensity", it.intensity)
            nbt.method_10569("LeftPower", it.powerLuPerTick)
            nbt.method_10569("LeftMix", it.mixCount)
            nbt.method_10544("LeftTick", it.tick)
        }
        rightInput?.let {
            nbt.method_10569("RightColor", it.color)
            nbt.method_10569("RightIntensity", it.intensity)
            nbt.method_10569("RightPower", it.powerLuPerTick)
            nbt.method_10569("RightMix", it.mixCount)
            nbt.method_10544("RightTick", it.tick)
        }
    }

    /**
     * Initial client data reuses the same full serialization as saving.
     */
    override fun method_16887(registryLookup: class_7225.class_7874): class_2487 = method_38244(registryLookup)

    /**
     * The update packet is built from this entity.
     */
    override fun method_38235(): class_2596<class_2602>? = class_2622.method_38585(this)
}
