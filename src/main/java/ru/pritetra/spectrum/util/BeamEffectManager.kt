package ru.pritetra.spectrum.util

import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1937
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2256
import net.minecraft.class_2350
import net.minecraft.class_238
import net.minecraft.class_3218
import net.minecraft.class_7923

/**
 * Handles the side-effects of beam propagation: block conversions along the path,
 * an effect on the block that was hit, and entity damage/effects at each path segment.
 *
 * Interactions are based on the beam's wavelength band:
 * - Red beams: melt ice and snow, set fire above the hit block, burn entities
 * - Blue beams: freeze water and lava, put out fire, slow living entities
 * - Green beams: turn dirt into grass, fertilize the hit block, heal living entities
 */
object BeamEffectManager {

    /**
     * Applies block conversions and entity effects along the full beam [path].
     *
     * @param world the world the beam is in; nothing happens on the client
     * @param path  ordered list of beam segments (source at 0, last element is the hit block)
     */
    fun applyEffects(world: class_1937, path: List<BeamSegment>) {
        // Needs at least two segments: index 0 is the source, and the last two give the travel
        // direction.
        if (world.field_9236 || path.size < 2) return

        // The last segment is the terminal hit.
        val hitSeg = path.last()
        val hitPos = hitSeg.pos
        val color = hitSeg.color
        val intensity = hitSeg.intensity
        // Only the hit segment's color and intensity set the band and strength for the whole path,
        // even if earlier segments differ.
        val band = WavelengthBand.fromColor(color)

        // Direction the beam was travelling when it hit, derived from the two
        // last segments.
        val beforeHit = path[path.size - 2].pos
        val travelDir = class_2350.method_10142(
            hitPos.method_10263() - beforeHit.method_10263(),
            hitPos.method_10264() - beforeHit.method_10264(),
            hitPos.method_10260() - beforeHit.method_10260()
        )

        // -----------------------------------------------------------------------
        // Iterate all segments after the source block, including the hit block.
        // -----------------------------------------------------------------------
        val segCount = path.size
        // Starts at 1, so the source block itself is never converted.
        for (i in 1 until segCount) {
            val pos = path[i].pos
            // State is read per segment, so each conversion sees the world as it stands now.
            val state = world.method_8320(pos)

            when (band) {
                WavelengthBand.RED -> {
                    when {
                        // Ice melts into water
                        state.method_27852(class_2246.field_10295) ->
                            world.method_8501(pos, class_2246.field_10382.method_9564())
                        // Snow melts away
                        state.method_27852(class_2246.field_10477) ||
                            state.method_27852(class_2246.field_10491) ->
                            world.method_8501(pos, class_2246.field_10124.method_9564())
                    }
                }

                WavelengthBand.BLUE -> {
                    when {
                        // Water freezes to ice
                        state.method_27852(class_2246.field_10382) ->
                            world.method_8501(pos, class_2246.field_10295.method_9564())
                        // Lava source hardens to obsidian, flowing lava to cobblestone
                        state.method_27852(class_2246.field_10164) -> {
                            if (state.method_26227().method_15771()) {
                                world.method_8501(pos, class_2246.field_10540.method_9564())
                            } else {
                                world.method_8501(pos, class_2246.field_10445.method_9564())
                            }
                        }
                        // Fire is put out
                        state.method_27852(class_2246.field_10036) ||
                            state.method_27852(class_2246.field_22089) ->
                            world.method_8501(pos, class_2246.field_10124.method_9564())
                    }
                }

                WavelengthBand.GREEN -> {
                    // Dirt turns into grass
                    if (state.method_27852(class_2246.field_10566) ||
                        state.method_27852(class_2246.field_10253)
                    ) {
                        world.method_8501(pos, class_2246.field_10219.method_9564())
                    }
                }

                else -> {}
            }
        }

        // -----------------------------------------------------------------------
        // Hit-block effects (the mod's own beam blocks are left alone)
        // -----------------------------------------------------------------------
        val hitState = world.method_8320(hitPos)
        // This is read after the conversion loop, so a hit block changed there (ice to water, say)
        // is judged in its new state. Air is skipped.
        if (!hitState.method_26215()) {
            val hitBlock = hitState.method_26204()

            // The mod's own blocks are matched by their registry namespace.
            if (!isBeamControlBlock(hitBlock)) {
                when (band) {
                    WavelengthBand.RED -> {
                        // Place a fire block above the hit block if there is room
                        val abovePos = hitPos.method_10093(class_2350.field_11036)
                        if (world.method_22347(abovePos)) {
                            world.method_8501(abovePos, class_2246.field_10036.method_9564())
                        }
                    }
                    WavelengthBand.GREEN -> {
                        // Fertilize the hit block once
                        if (hitBlock is class_2256) {
                            // The grow call needs a server world, hence the type check alongside
                            // the fertilizable test.
                            if (hitBlock.method_9651(world, hitPos, hitState) && world is class_3218) {
                                hitBlock.method_9652(world, world.field_9229, hitPos, hitState)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // -----------------------------------------------------------------------
        // Entity effects — collect entities near the beam path
        // -----------------------------------------------------------------------
        val affectedEntities = mutableSetOf<class_1297>()

        // Each segment is checked with the one-block box around its position.
        for (i in 1 until segCount) {
            val segPos = path[i].pos
            val box = class_238(segPos)
            val entities: List<class_1297> = world.method_18467(class_1297::class.java, box)
            for (entity in entities) {
                // The set makes an entity touching several segment boxes get the effect only once
                // per call.
                if (!affectedEntities.add(entity)) continue
                when (band) {
                    // Damage is intensity / 15: 1 at base intensity 15, 2 at the maximum of 30.
                    WavelengthBand.RED -> {
                        entity.method_5639(3f) // Ignite
                        // Red beams damage entities proportionally to intensity
                        entity.method_5643(
                            world.method_48963().method_48794(),
                            intensity.toFloat() / BeamConstants.BASE_BEAM_INTENSITY
                        )
                    }
                    // Half a health point per entity per call.
                    WavelengthBand.GREEN -> {
                        // Green light heals living entities
                        if (entity is class_1309) entity.method_6025(0.5f)
                    }
                    WavelengthBand.BLUE -> {
                        // Blue light causes slowness
                        if (entity is class_1309) {
                            // 60 ticks of slowness at amplifier 1, i.e. three seconds of level II.
                            entity.method_6092(
                                class_1293(class_1294.field_5909, 60, 1)
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun isBeamControlBlock(block: class_2248): Boolean =
        class_7923.field_41175.method_10221(block).method_12836() == "spectrum"
}
