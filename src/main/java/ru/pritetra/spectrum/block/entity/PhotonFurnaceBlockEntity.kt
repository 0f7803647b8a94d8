/*
 * Turns the item in slot 0 into a recipe result in slot 1, plus an optional remainder in slot 2,
 * driven by light beams instead of fuel. receiveBeam only records the latest beam's band,
 * intensity and tick. serverTick checks whether that beam is still fresh and picks a matching
 * PhotonRecipe. It then checks band, intensity and output room, advances progress and energy, and
 * completes the recipe once both reach their targets. Progress, energy, recipe id and locked band
 * are saved, while targets and status are recomputed by serverTick and exposed to the screen
 * handler through the property delegate.
 */
package ru.pritetra.spectrum.block.entity

import net.minecraft.class_1262
import net.minecraft.class_1263
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2371
import net.minecraft.class_2487
import net.minecraft.class_2561
import net.minecraft.class_2586
import net.minecraft.class_2680
import net.minecraft.class_3908
import net.minecraft.class_3913
import net.minecraft.class_3914
import net.minecraft.class_7225
import net.minecraft.class_9696
import ru.pritetra.spectrum.block.PhotonFurnaceBlock
import ru.pritetra.spectrum.recipe.ModRecipes
import ru.pritetra.spectrum.recipe.PhotonRecipe
import ru.pritetra.spectrum.screen.PhotonFurnaceScreenHandler
import ru.pritetra.spectrum.util.BeamConstants
import ru.pritetra.spectrum.util.BeamConsumer
import ru.pritetra.spectrum.util.BeamPayload
import ru.pritetra.spectrum.util.PhotonProcessMath
import ru.pritetra.spectrum.util.WavelengthBand

class PhotonFurnaceBlockEntity(pos: class_2338, state: class_2680) :
    class_2586(ModBlockEntities.PHOTON_FURNACE_ENTITY, pos, state), class_3908, class_1263, BeamConsumer {
    /**
     * Slot 0 is the input, slot 1 the result and slot 2 the remainder, as completeRecipe and
     * canAcceptOutputs use them.
     */
    val inventory: class_2371<class_1799> = class_2371.method_10213(3, class_1799.field_8037)

    /**
     * Grows by the speed multiplier on each processing tick and is clamped to the recipe duration.
     */
    var progress: Int = 0
    /**
     * maxProgress, requiredBandOrdinal, minIntensity and requiredEnergy are never saved;
     * serverTick rewrites them from the chosen recipe on every call, or sets -1 or 0 when there is
     * none.
     */
    var maxProgress: Int = 0
    var requiredBandOrdinal: Int = -1
    /**
     * currentBandOrdinal and currentIntensity hold the last accepted beam; serverTick clears them
     * to -1 and 0 once the beam is no longer fresh.
     */
    var currentBandOrdinal: Int = -1
    var currentIntensity: Int = 0
    var minIntensity: Int = 0
    /**
     * Running sum of beam intensity for the current recipe; completion needs it to reach
     * requiredEnergy as well as progress reaching maxProgress.
     */
    var energyConsumedSoFar: Int = 0
    var requiredEnergy: Int = 0
    var statusCode: Int = STATUS_IDLE

    /**
     * Compared with the world time by BeamConstants.isBeamFresh; not saved, so a loaded furnace
     * starts from this initial value until a beam arrives.
     */
    private var lastBeamTick: Long = -3
    /**
     * serverTick drops progress whenever the chosen recipe's id differs from this one.
     */
    private var lastRecipeId: String = ""
    /**
     * Band locked once processing first advances, -1 while unlocked; a later beam of another band
     * halts progress with STATUS_BAND_CHANGED.
     */
    private var processingBandOrdinal: Int = -1

    // Values above 16 bits are synced as separate low/high words
    private val propertyDelegate: class_3913 = object : class_3913 {
        // Indices 4 to 11 split each value into two words, e.g. 70000 goes out as 4464 (low) and 1
        // (high), rebuilt as 1 * 65536 + 4464.
        override fun method_17390(index: Int): Int = when (index) {
            0 -> progress
            1 -> maxProgress
            2 -> requiredBandOrdinal
            3 -> currentBandOrdinal
            4 -> lowWord(energyConsumedSoFar)
            5 -> highWord(energyConsumedSoFar)
            6 -> lowWord(requiredEnergy)
            7 -> highWord(requiredEnergy)
            8 -> lowWord(currentIntensity)
            9 -> highWord(currentIntensity)
            10 -> lowWord(minIntensity)
            11 -> highWord(minIntensity)
            12 -> statusCode
            13 -> processingBandOrdinal
            else -> 0
        }
        // Only single-word slots are written back; indices 4 to 11 are ignored here.
        override fun method_17391(index: Int, value: Int) {
            when (index) {
                0 -> progress = value
                1 -> maxProgress = value
                2 -> requiredBandOrdinal = value
                3 -> currentBandOrdinal = value
                12 -> statusCode = value
                13 -> processingBandOrdinal = value
            }
        }
        // Equals the highest index handled above plus one, covering 0 to 13.
        override fun method_17389(): Int = 14
    }

    override fun method_5476(): class_2561 = class_2561.method_43471("block.spectrum.photon_furnace")
    /**
     * Hands the screen handler this inventory and the live property delegate, with a context built
     * from the player's world and this block's position.
     */
    override fun createMenu(syncId: Int, playerInventory: class_1661, player: class_1657): class_1703 =
        PhotonFurnaceScreenHandler(syncId, playerInventory, this, propertyDelegate, class_3914.method_17392(player.method_37908(), field_11867))

    /**
     * Only records the beam; serverTick does the work and judges freshness from lastBeamTick.
     * Beams from any other face or with no power leave the previous values in place.
     */
    override fun receiveBeam(world: class_1937, pos: class_2338, state: class_2680, payload: BeamPayload, incomingDirection: class_2350, tick: Long) {
        val facing = state.method_11654(PhotonFurnaceBlock.FACING)
        // Only beams entering through the back face are accepted
        if (incomingDirection == facing && payload.powerLuPerTick > 0) {
            lastBeamTick = tick
            // The cap bounds both the energy serverTick adds per tick and the synced value,
            // 1_000_000 going out as low word 16960 and high word 15.
            currentIntensity = payload.powerLuPerTick.coerceAtMost(1_000_000)
            currentBandOrdinal = payload.wavelength.ordinal
        }
    }

    override fun method_5439(): Int = inventory.size

    override fun method_5442(): Boolean = inventory.all { it.method_7960() }

    override fun method_5438(slot: Int): class_1799 = inventory[slot]

    /**
     * Taking anything from slot 0 drops progress, energy, recipe id and locked band, so partial
     * progress never carries over to another stack; other slots only call method_5431.
     */
    override fun method_5434(slot: Int, amount: Int): class_1799 {
        val result = class_1262.method_5430(inventory, slot, amount)
        if (!result.method_7960()) {
            if (slot == 0) {
                progress = 0
                energyConsumedSoFar = 0
                lastRecipeId = ""
                processingBandOrdinal = -1
            }
            method_5431()
        }
        return result
    }

    /**
     * Same reset rule as method_5434, for removing a whole slot.
     */
    override fun method_5441(slot: Int): class_1799 {
        val result = class_1262.method_5428(inventory, slot)
        if (!result.method_7960()) {
            if (slot == 0) {
                progress = 0
                energyConsumedSoFar = 0
                lastRecipeId = ""
                processingBandOrdinal = -1
            }
            method_5431()
        }
        return result
    }

    /**
     * Out-of-range slots are ignored. Slot 0 resets progress only when method_31577 finds the new
     * stack different, so putting an equal stack back keeps it; slots 1 and 2, used by
     * completeRecipe, never reset.
     */
    override fun method_5447(slot: Int, stack: class_1799) {
        if (slot !in inventory.indices) return
        if (slot == 0 && !class_1799.method_31577(inventory[slot], stack)) {
            progress = 0
            energyConsumedSoFar = 0
            lastRecipeId = ""
            processingBandOrdinal = -1
        }
        inventory[slot] = stack
        // The stack is trimmed to its method_7914 limit after being stored.
        if (stack.method_7947() > stack.method_7914()) {
            stack.method_7939(stack.method_7914())
        }
        method_5431()
    }

    override fun method_5443(player: class_1657): Boolean = class_1263.method_49105(this, player)

    /**
     * Leaves the progress fields alone; serverTick resets them on its next call once slot 0 reads
     * empty.
     */
    override fun method_5448() {
        inventory.clear()
        method_5431()
    }

    /**
     * Only slot 0 reports any stack as valid; slots 1 and 2 are filled by completeRecipe.
     */
    override fun method_5437(slot: Int, stack: class_1799): Boolean {
        return when (slot) {
            0 -> true
            else -> false
        }
    }

    /**
     * Loaded values are sanitised: negative counters become 0, the recipe id is cut to 256
     * characters and a band outside WavelengthBand.entries becomes -1.
     */
    override fun method_11014(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11014(nbt, registryLookup)
        class_1262.method_5429(nbt, inventory, registryLookup)
        progress = nbt.method_10550("Progress").coerceAtLeast(0)
        energyConsumedSoFar = nbt.method_10550("EnergyConsumedSoFar").coerceAtLeast(0)
        lastRecipeId = nbt.method_10558("LastRecipeId").take(256)
        processingBandOrdinal = nbt.method_10550("ProcessingBand").takeIf { it in WavelengthBand.entries.indices } ?: -1
    }

    /**
     * Writes exactly the four fields method_11014 reads back, alongside the inventory.
     */
    override fun method_11007(nbt: class_2487, registryLookup: class_7225.class_7874) {
        super.method_11007(nbt, registryLookup)
        class_1262.method_5426(nbt, inventory, registryLookup)
        nbt.method_10569("Progress", progress)
        nbt.method_10569("EnergyConsumedSoFar", energyConsumedSoFar)
        nbt.method_10582("LastRecipeId", lastRecipeId)
        nbt.method_10569("ProcessingBand", processingBandOrdinal)
    }

    companion object {
        /**
         * Synced as index 12; serverTick sets exactly one of these per call.
         */
        const val STATUS_IDLE = 0
        const val STATUS_INVALID_INPUT = 1
        const val STATUS_WAITING_BEAM = 2
        const val STATUS_WRONG_BAND = 3
        const val STATUS_LOW_INTENSITY = 4
        const val STATUS_OUTPUT_BLOCKED = 5
        const val STATUS_NO_ENERGY = 6
        const val STATUS_PROCESSING = 7
        const val STATUS_BAND_CHANGED = 8

        /**
         * Negative inputs are sent as 0, so -5 yields 0 in both words.
         */
        private fun lowWord(value: Int): Int = value.coerceAtLeast(0) and 0xFFFF
        private fun highWord(value: Int): Int = value.coerceAtLeast(0) ushr 16

        /**
         * The result slot must be empty or hold an equal stack with room for the whole result:
         * with a result of 2 and a method_7914 limit of 64, 62 passes and 63 fails. The remainder
         * slot needs room for one more, the single unit completeRecipe adds.
         */
        private fun canAcceptOutputs(entity: PhotonFurnaceBlockEntity, recipe: PhotonRecipe): Boolean {
            val result = recipe.result
            val output = entity.method_5438(1)
            if (!output.method_7960() && (!class_1799.method_31577(output, result) || output.method_7947() > output.method_7914() - result.method_7947())) {
                return false
            }

            val remainder = recipe.remainderItem ?: return true
            val remainderStack = entity.method_5438(2)
            return remainderStack.method_7960() || (
                remainderStack.method_31574(remainder) &&
                    remainderStack.method_7947() < remainderStack.method_7914()
                )
        }

        /**
         * Leaves lastRecipeId untouched so serverTick can clear or replace it separately.
         */
        private fun resetProgress(entity: PhotonFurnaceBlockEntity) {
            entity.progress = 0
            entity.energyConsumedSoFar = 0
            entity.processingBandOrdinal = -1
        }

        /**
         * Runs only after canAcceptOutputs passed in the same serverTick call. An empty result
         * slot receives a copy of recipe.result rather than the recipe's own stack.
         */
        private fun completeRecipe(entity: PhotonFurnaceBlockEntity, recipe: PhotonRecipe) {
            val output = entity.method_5438(1)
            if (output.method_7960()) {
                entity.method_5447(1, recipe.result.method_7972())
            } else {
                output.method_7933(recipe.result.method_7947())
            }
            recipe.remainderItem?.let { remainder ->
                val remainderStack = entity.method_5438(2)
                if (remainderStack.method_7960()) {
                    entity.method_5447(2, class_1799(remainder))
                } else {
                    remainderStack.method_7933(1)
                }
            }
            // Takes one input, then clears the recipe id so the next item chooses its recipe
            // afresh.
            entity.method_5438(0).method_7934(1)
            resetProgress(entity)
            entity.lastRecipeId = ""
            entity.method_5431()
        }

        @Suppress("UNUSED_PARAMETER")
        fun serverTick(world: class_1937, pos: class_2338, state: class_2680, entity: PhotonFurnaceBlockEntity) {
            // A stale beam clears the live readings but keeps progress.
            val hasFreshBeam = BeamConstants.isBeamFresh(world.method_8510(), entity.lastBeamTick)
            if (!hasFreshBeam) {
                entity.currentIntensity = 0
                entity.currentBandOrdinal = -1
            }
            val input = entity.method_5438(0)
            if (input.method_7960()) {
                // Calls method_5431 only when stored progress is actually dropped, not on every
                // idle call.
                if (entity.progress != 0 || entity.energyConsumedSoFar != 0 ||
                    entity.lastRecipeId.isNotEmpty() || entity.processingBandOrdinal != -1
                ) {
                    resetProgress(entity)
                    entity.lastRecipeId = ""
                    entity.method_5431()
                }
                entity.maxProgress = 0
                entity.requiredEnergy = 0
                entity.requiredBandOrdinal = -1
                entity.minIntensity = 0
                entity.statusCode = STATUS_IDLE
                return
            }

            val recipeInput = class_9696(input)
            val currentBand = if (hasFreshBeam) WavelengthBand.entries.getOrNull(entity.currentBandOrdinal) else null
            // Every photon recipe matching the single input stack, in the order the recipe manager
            // returns them.
            val recipes = world.method_8433().method_30027(ModRecipes.PHOTON_FURNACE_TYPE).filter { it.comp_1933().method_8115(recipeInput, world) }
            // Prefer the recipe already in progress, then one matching the beam band, then any match
            val recipeEntry =
                (if (entity.progress > 0 || entity.energyConsumedSoFar > 0 || entity.processingBandOrdinal != -1) {
                    // Consulted only while progress, energy or a band is held; if no candidate has
                    // the stored id, selection falls through.
                    recipes.firstOrNull { it.comp_1932().toString() == entity.lastRecipeId }
                } else {
                    null
                }) ?: (if (currentBand != null) {
                    // A white beam takes the first candidate whatever its band.
                    recipes.firstOrNull { it.comp_1933().requiredBand == currentBand || currentBand == WavelengthBand.WHITE }
                } else {
                    null
                }) ?: recipes.firstOrNull()

            if (recipeEntry == null) {
                if (entity.progress != 0 || entity.energyConsumedSoFar != 0 || entity.lastRecipeId.isNotEmpty()) {
                    resetProgress(entity)
                    entity.lastRecipeId = ""
                    entity.method_5431()
                }
                entity.maxProgress = 0
                entity.requiredEnergy = 0
                entity.requiredBandOrdinal = -1
                entity.minIntensity = 0
                entity.statusCode = STATUS_INVALID_INPUT
                return
            }

            val recipe = recipeEntry.comp_1933()
            val recipeId = recipeEntry.comp_1932().toString()
            // Changing recipe drops progress but records the new id.
            if (entity.lastRecipeId != recipeId) {
                resetProgress(entity)
                entity.lastRecipeId = recipeId
            }

            // White light can substitute for the required band at a penalty
            var bandForRecipe = WavelengthBand.entries.getOrNull(entity.processingBandOrdinal)
            // The penalty applies only when the locked band is white and the recipe asks for
            // another band.
            var usingWhiteForRecipe = bandForRecipe == WavelengthBand.WHITE && recipe.requiredBand != WavelengthBand.WHITE
            var effectiveMinIntensity = PhotonProcessMath.withWhitePenalty(recipe.minIntensity, usingWhiteForRecipe)
            var effectiveRequiredEnergy = PhotonProcessMath.withWhitePenalty(recipe.totalEnergy, usingWhiteForRecipe)
            // Clamping keeps stored values inside the current recipe's limits, such as after a
            // load.
            entity.progress = entity.progress.coerceIn(0, recipe.duration)
            entity.energyConsumedSoFar = entity.energyConsumedSoFar.coerceIn(0, effectiveRequiredEnergy)
            entity.maxProgress = recipe.duration
            entity.requiredEnergy = effectiveRequiredEnergy
            entity.requiredBandOrdinal = recipe.requiredBand.ordinal
            entity.minIntensity = effectiveMinIntensity

            if (!hasFreshBeam) {
                entity.statusCode = STATUS_WAITING_BEAM
                return
            }

            // An ordinal outside WavelengthBand.entries counts as no beam.
            val beamBand = WavelengthBand.entries.getOrNull(entity.currentBandOrdinal) ?: run {
                entity.statusCode = STATUS_WAITING_BEAM
                return
            }

            val usingWhiteFallback = beamBand == WavelengthBand.WHITE && recipe.requiredBand != WavelengthBand.WHITE
            if (beamBand != recipe.requiredBand && !usingWhiteFallback) {
                entity.statusCode = STATUS_WRONG_BAND
                return
            }

            // No band locked yet: the penalty follows the current beam, and the band is locked at
            // the end of this call if processing advances.
            if (bandForRecipe == null) {
                usingWhiteForRecipe = usingWhiteFallback
                effectiveMinIntensity = PhotonProcessMath.withWhitePenalty(recipe.minIntensity, usingWhiteForRecipe)
                effectiveRequiredEnergy = PhotonProcessMath.withWhitePenalty(recipe.totalEnergy, usingWhiteForRecipe)
                entity.minIntensity = effectiveMinIntensity
                entity.requiredEnergy = effectiveRequiredEnergy
            } else if (bandForRecipe == WavelengthBand.WHITE && beamBand == recipe.requiredBand) {
                // Switching from white fallback to the proper band drops the penalty
                bandForRecipe = beamBand
                entity.processingBandOrdinal = beamBand.ordinal
                usingWhiteForRecipe = false
                effectiveMinIntensity = recipe.minIntensity
                effectiveRequiredEnergy = recipe.totalEnergy
                entity.energyConsumedSoFar = entity.energyConsumedSoFar.coerceIn(0, effectiveRequiredEnergy)
                entity.minIntensity = effectiveMinIntensity
                entity.requiredEnergy = effectiveRequiredEnergy
            } else if (beamBand != bandForRecipe) {
                entity.statusCode = STATUS_BAND_CHANGED
                return
            }

            // Compared against the minimum chosen above, penalised or not.
            if (entity.currentIntensity < effectiveMinIntensity) {
                entity.statusCode = STATUS_LOW_INTENSITY
                return
            }

            if (!canAcceptOutputs(entity, recipe)) {
                entity.statusCode = STATUS_OUTPUT_BLOCKED
                return
            }

            val speedMultiplier = PhotonProcessMath.speedMultiplier(
                entity.currentIntensity,
                effectiveMinIntensity
            )
            // Capped at the duration, so later ticks only add energy until it too is met.
            val nextProgress = (entity.progress + speedMultiplier).coerceAtMost(recipe.duration)
            // Summed as Long: 2_147_000_000 plus 1_000_000 passes Int's limit, but the cap at the
            // Int requirement comes first, so toInt stays exact.
            entity.energyConsumedSoFar = (entity.energyConsumedSoFar.toLong() + entity.currentIntensity).coerceAtMost(effectiveRequiredEnergy.toLong()).toInt()
            if (bandForRecipe == null) {
                entity.processingBandOrdinal = beamBand.ordinal
            }
            entity.progress = nextProgress
            entity.statusCode = STATUS_PROCESSING
            entity.method_5431()

            // Checked after this tick's increment, so the finishing tick both advances and
            // completes.
            if (entity.progress >= recipe.duration && entity.energyConsumedSoFar >= effectiveRequiredEnergy) {
                completeRecipe(entity, recipe)
            }
        }
    }
}
