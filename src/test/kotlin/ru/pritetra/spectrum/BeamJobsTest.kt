/*
 * Drives beams through a test world from end to end: helpers place emitters as a player would,
 * power them with a redstone block beneath, tick the world and then read the path that each
 * emitter or lens entity stores. BeamJobsTest checks whole behaviours such as saving, mirrors,
 * glass, receivers, lenses and what coloured beams do to blocks and entities. BeamRulesTest calls
 * BeamTracer.traceBeam directly to pin down reflection tables, loop stops, range, intensity and
 * power arithmetic. Each test builds its own world, so no test shares state with another.
 */
package ru.pritetra.spectrum

import net.minecraft.class_1293
import net.minecraft.class_1294
import net.minecraft.class_1297
import net.minecraft.class_1309
import net.minecraft.class_1767
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2622
import net.minecraft.class_2741
import net.minecraft.class_3218
import net.minecraft.class_7225
import ru.pritetra.spectrum.block.BeamEmitterBlock
import ru.pritetra.spectrum.block.BeamReceiverBlock
import ru.pritetra.spectrum.block.MirrorBlock
import ru.pritetra.spectrum.block.ModBlocks
import ru.pritetra.spectrum.block.VerticalMirrorBlock
import ru.pritetra.spectrum.block.entity.BeamEmitterBlockEntity
import ru.pritetra.spectrum.block.entity.ConvergingLensBlockEntity
import ru.pritetra.spectrum.block.entity.DivergingLensBlockEntity
import ru.pritetra.spectrum.util.BeamSegment
import ru.pritetra.spectrum.util.BeamTracer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/**
 * The rotation table in BeamRulesTest depends on these six directions in the order N, E, S, W, U,
 * D.
 */
private val NORTH: class_2350 = class_2350.field_11043
private val SOUTH: class_2350 = class_2350.field_11035
private val EAST: class_2350 = class_2350.field_11034
private val WEST: class_2350 = class_2350.field_11039
private val UP: class_2350 = class_2350.field_11036
private val DOWN: class_2350 = class_2350.field_11033
/**
 * Most tests start here; EAST is +x, so O.go(EAST, k) is k blocks down a beam fired east from O.
 */
private val O = pos(0, 0, 0)

/**
 * Scales the direction's x, y and z steps by n. With n = 0 it returns the same position, which
 * (0..64).map relies on for the emitter's own segment.
 */
private fun class_2338.go(dir: class_2350, n: Int = 1) = method_10069(dir.method_10148() * n, dir.method_10164() * n, dir.method_10165() * n)
private fun class_3218.set(at: class_2338, block: class_2248) = method_8501(at, block.method_9564())
private fun class_3218.block(at: class_2338) = method_8320(at).method_26204()
private fun glass(dye: class_1767): class_2248 = class_2246.STAINED_GLASS.getValue(dye)

/** Places an emitter facing [facing] the way a player does, with a redstone block under it unless [powered] is false. */
private fun class_3218.emitter(at: class_2338, facing: class_2350, powered: Boolean = true): BeamEmitterBlockEntity {
    // The player looks against facing, which is how placement turns the emitter to face facing;
    // the redstone block under it is what triggers the emitter.
    playerIn(this).place(ModBlocks.BEAM_EMITTER, at, facing.method_10153())
    if (powered) set(at.go(DOWN), class_2246.REDSTONE_BLOCK)
    return method_8321(at) as BeamEmitterBlockEntity
}

/** The direction a path leaves the block at [index], or null when it ends there. */
private fun List<BeamSegment>.leaves(index: Int): class_2350? = getOrNull(index + 1)?.let {
    // Takes the step from the segment at index to the one at index + 1 and turns that offset back
    // into a direction. For the path [O, O east 1], leaves(0) is EAST; on the last index getOrNull
    // finds no next segment, so the result is null.
    val from = this[index].pos
    class_2350.method_50026(it.pos.method_10263() - from.method_10263(), it.pos.method_10264() - from.method_10264(), it.pos.method_10260() - from.method_10260())
}

class BeamJobsTest {
    @Test
    fun `a powered emitter holds a white path, saved, sent and cleared without power`() {
        val world = newWorld()
        val emitter = world.emitter(O, EAST)
        world.tick(4)
        assertTrue(world.method_8320(O).method_11654(BeamEmitterBlock.TRIGGERED))
        // 0..64 gives 65 segments: the emitter's own block plus 64 blocks east, all white at
        // intensity 15.
        assertEquals((0..64).map { BeamSegment(O.go(EAST, it), 0xFFFFFF, 15, 0, 0) }, emitter.beamPath)

        // A solid block 10 east cuts the path. The hit block is kept as the last segment, so 0..10
        // gives 11 segments.
        world.set(O.go(EAST, 10), class_2246.field_10540)
        world.tick(4)
        assertEquals(11, emitter.beamPath.size)
        assertEquals(O.go(EAST, 10), emitter.beamPath.last().pos)
        // A fresh entity loaded from the saved NBT must rebuild the same path, and the update
        // packet must carry exactly that NBT.
        val fresh = BeamEmitterBlockEntity(O, world.method_8320(O))
        fresh.method_11014(emitter.method_38244(class_7225.class_7874.INSTANCE), class_7225.class_7874.INSTANCE)
        assertEquals(emitter.beamPath, fresh.beamPath)
        assertEquals(emitter.method_38244(class_7225.class_7874.INSTANCE), (emitter.method_38235() as class_2622).nbt)

        // With the redstone block under the emitter removed, one tick untriggers the emitter and
        // empties its stored path.
        world.set(O.go(DOWN), class_2246.field_10124)
        world.tick()
        assertEquals(false, world.method_8320(O).method_11654(BeamEmitterBlock.TRIGGERED))
        assertEquals(emptyList(), emitter.beamPath)
    }

    @Test
    fun `each use turns a mirror with a click, and beams reflect by rotation and side`() {
        val world = newWorld()
        // This yaw is what makes the mirror placements below land at rotation 1.
        val player = playerIn(world).apply { yaw = 45f }
        val emitter = world.emitter(O, EAST)
        val at = O.go(EAST, 3)
        player.place(ModBlocks.MIRROR, at, EAST)
        world.tick(4)
        assertEquals(at, emitter.beamPath.last().pos, "rotation 1 shows its back to the beam")
        // Each use advances the rotation by one and wraps after 7, so eight uses from rotation 1
        // come back to 1, with one click for each use.
        val rotations = (1..8).map { player.use(at); world.method_8320(at).method_11654(MirrorBlock.ROTATION) }
        assertEquals(listOf(2, 3, 4, 5, 6, 7, 0, 1), rotations)
        assertEquals(8, world.sounds.count { "click" in it })
        // Four more uses bring the mirror to rotation 5, which turns an east-bound beam south.
        // Index 3 is the mirror, 3 blocks from the emitter at index 0.
        repeat(4) { player.use(at) }
        world.tick(4)
        assertEquals(SOUTH, emitter.beamPath.leaves(3))
        // The same look gives rotation 1 again. At that rotation the one-sided mirror stopped the
        // beam.
        player.place(ModBlocks.DOUBLE_SIDED_MIRROR, at, EAST)
        world.tick(4)
        assertEquals(1, world.method_8320(at).method_11654(MirrorBlock.ROTATION))
        assertEquals(SOUTH, emitter.beamPath.leaves(3), "a double-sided mirror reflects on its back")
    }

    @Test
    fun `a vertical mirror sends a horizontal beam up or down`() {
        val world = newWorld()
        val player = playerIn(world)
        val emitter = world.emitter(O, EAST)
        val at = O.go(EAST, 3)
        player.place(ModBlocks.VERTICAL_MIRROR, at, EAST)
        world.tick(4)
        // Placed with this look, the vertical mirror starts at rotation 3, where an east-bound
        // beam goes up. Four uses bring it to rotation 7, which sends the beam down.
        assertEquals(3, world.method_8320(at).method_11654(VerticalMirrorBlock.ROTATION))
        assertEquals(UP, emitter.beamPath.leaves(3))
        repeat(4) { player.use(at) }
        world.tick(4)
        assertEquals(DOWN, emitter.beamPath.leaves(3))
        // The count of 4 matches the four uses, so placing the mirror adds no sound.
        assertEquals(4, world.sounds.size)
    }

    @Test
    fun `stained glass and panes colour the beam and take one intensity each`() {
        val world = newWorld()
        val emitter = world.emitter(O, EAST)
        // Glass at 2 colours the beam from segment 3 on and takes one intensity: 15 - 1 = 14. The
        // pane at 4 takes another, leaving 13 at segment 5, and its colour replaces the earlier
        // one rather than mixing with it.
        world.set(O.go(EAST, 2), glass(class_1767.field_7964))
        world.set(O.go(EAST, 4), class_2246.STAINED_GLASS_PANES.getValue(class_1767.field_7966))
        world.tick(4)
        assertEquals(0xFF0000 to 14, emitter.beamPath[3].let { it.color to it.intensity })
        assertEquals(0x0000FF to 13, emitter.beamPath[5].let { it.color to it.intensity })
    }

    @Test
    fun `a receiver hit on its front powers a second emitter until the grace runs out`() {
        val world = newWorld()
        val first = world.emitter(O, EAST)
        val at = O.go(EAST, 5)
        val player = playerIn(world)
        // Looking east, the receiver faces back toward the emitter at O, so the beam enters its
        // front. The second emitter south of it has no redstone and is triggered only through the
        // receiver.
        player.place(ModBlocks.BEAM_RECEIVER, at, EAST)
        val second = world.emitter(at.go(SOUTH), SOUTH, powered = false)
        fun powered() = world.method_8320(at).method_11654(BeamReceiverBlock.POWERED)
        fun triggered() = world.method_8320(at.go(SOUTH)).method_11654(BeamEmitterBlock.TRIGGERED)
        world.tick(12)
        assertTrue(powered() && triggered())
        // Once triggered, the second emitter builds its own full 65-segment path southward.
        assertEquals(65, second.beamPath.size)

        // Cutting the first emitter's power stops the hits. The receiver stays on for 5 more ticks
        // and goes off on the sixth, and the second emitter goes off with it.
        world.set(O.go(DOWN), class_2246.field_10124)
        world.tick(5)
        assertTrue(powered() && triggered(), "still fresh 5 ticks after the last hit at 12")
        world.tick()
        assertTrue(!powered() && !triggered())

        // Re-placed looking south, the receiver turns its side to the beam, which now ends on the
        // receiver without powering it.
        player.place(ModBlocks.BEAM_RECEIVER, at, SOUTH)
        world.set(O.go(DOWN), class_2246.REDSTONE_BLOCK)
        world.tick(8)
        assertEquals(at, first.beamPath.last().pos)
        assertEquals(false, powered(), "a beam on its side is ignored")
    }

    @Test
    fun `a receiver's strong power reaches an emitter through the block behind it, not one at its side`() {
        val at = O.go(EAST, 5)
        // Builds a fresh world for each look. The east beam and the south-bound beam from 3 north
        // make sure one of them always enters the receiver's front. Cobblestone sits east of the
        // receiver, and the unpowered emitter beyond it can only be triggered by power passed
        // through that cobblestone.
        fun triggeredWith(look: class_2350): List<Boolean> {
            val world = newWorld()
            world.emitter(O, EAST)
            world.emitter(at.go(NORTH, 3), SOUTH)
            world.set(at.go(EAST), class_2246.field_10445)
            world.emitter(at.go(EAST, 2), EAST, powered = false)
            playerIn(world).place(ModBlocks.BEAM_RECEIVER, at, look)
            world.tick(8)
            return listOf(world.method_8320(at).method_11654(BeamReceiverBlock.POWERED), world.method_8320(at.go(EAST, 2)).method_11654(BeamEmitterBlock.TRIGGERED))
        }
        // Looking east puts the cobblestone at the receiver's back, so the strong power goes
        // through. Looking south puts it at a side, so the receiver is on but the far emitter
        // stays off.
        assertEquals(listOf(true, true), triggeredWith(EAST), "cobblestone behind")
        assertEquals(listOf(true, false), triggeredWith(SOUTH), "cobblestone at its side")
    }

    @Test
    fun `a converging lens joins a red and a blue beam into one magenta beam`() {
        val world = newWorld()
        // Placed looking north, the lens sends its output north; the two glassed beams enter it
        // from the west and the east.
        playerIn(world).place(ModBlocks.CONVERGING_LENS, O, NORTH)
        world.emitter(O.go(WEST, 4), EAST)
        world.set(O.go(WEST, 2), glass(class_1767.field_7964))
        world.emitter(O.go(EAST, 4), WEST)
        world.set(O.go(EAST, 2), glass(class_1767.field_7966))
        world.tick(4)
        val path = (world.method_8321(O) as ConvergingLensBlockEntity).beamPath
        // Each beam loses one intensity to its glass, 15 - 1 = 14, and the lens adds them to 28
        // while joining 0xFF0000 and 0x0000FF into 0xFF00FF. Its 65 segments start at the lens
        // itself.
        assertEquals((0..64).map { BeamSegment(O.go(NORTH, it), 0xFF00FF, 28, 1, 0) }, path)
    }

    @Test
    fun `a diverging lens splits a beam into its back to the left and right`() {
        val world = newWorld()
        // Looking south, the lens takes the beam from the emitter 4 blocks north. Its left output
        // goes east and its right output goes west.
        playerIn(world).place(ModBlocks.DIVERGING_LENS, O, SOUTH)
        world.emitter(O.go(NORTH, 4), SOUTH)
        world.tick(4)
        val lens = world.method_8321(O) as DivergingLensBlockEntity
        // The split halves the intensity by integer division, 15 / 2 = 7. Both outputs stay white
        // and 65 segments long.
        assertEquals((0..64).map { BeamSegment(O.go(EAST, it), 0xFFFFFF, 7, 0, 0) }, lens.leftBeamPath)
        assertEquals((0..64).map { BeamSegment(O.go(WEST, it), 0xFFFFFF, 7, 0, 0) }, lens.rightBeamPath)
    }

    @Test
    fun `red, blue and green beams change the blocks and entities they reach, not the mod's blocks`() {
        val lava = class_2246.field_10164
        val water = class_2246.field_10382
        val ice = class_2246.field_10295
        val fire = class_2246.field_10036
        val snow = class_2246.field_10477
        val dirt = class_2246.field_10566
        val air = class_2246.field_10124
        val cases = mapOf(
            class_1767.field_7964 to listOf(water, water, fire, lava, air, lava, dirt, fire),
            class_1767.field_7966 to listOf(ice, ice, air, class_2246.field_10445, snow, class_2246.field_10540, dirt, air),
            class_1767.field_7961 to listOf(ice, water, fire, lava, snow, lava, class_2246.field_10219, class_2246.SHORT_GRASS)
        )
        for ((dye, expected) in cases) {
            val world = newWorld()
            world.emitter(O, EAST)
            // Positions 1 to 8 east hold the dye's glass, then ice, water, fire, lava, snow, lava
            // and dirt, so the glass colours the beam before it reaches any of the others.
            listOf(glass(dye), ice, water, fire, lava, snow, lava, dirt).forEachIndexed { i, b -> world.set(O.go(EAST, i + 1), b) }
            // Position 5 becomes lava at level 3, so the row holds both a default-state lava (at
            // 7) and a level-3 lava (at 5).
            world.method_8501(O.go(EAST, 5), lava.method_9564().method_11657(class_2741.LEVEL, 3))
            // The living entity stands in block 3 and the plain entity in block 4, both on the
            // beam's line.
            val living = world.addEntity(class_1309(world, 3.5, 0.5, 0.5, 10f))
            val thing = world.addEntity(class_1297(world, 4.5, 0.5, 0.5))
            // A second emitter at z = 3 fires through the same glass into a mirror at rotation 2,
            // which stops an east-bound beam; the asserts below check that the mirror and the air
            // above it stay unchanged.
            val back = pos(0, 0, 3)
            world.emitter(back, EAST)
            world.set(back.go(EAST), glass(dye))
            world.method_8501(back.go(EAST, 2), ModBlocks.MIRROR.method_9564().method_11657(MirrorBlock.ROTATION, 2))
            world.tick(4)

            // Reads blocks 2 to 8 plus the block above the dirt. With the first dye, ice melts to
            // water, snow goes to air and fire appears above the dirt. With the second, water
            // freezes, fire goes out and the two lavas turn into two different blocks. With the
            // third, only the dirt changes and grass grows on it.
            assertEquals(expected, (2..8).map { world.block(O.go(EAST, it)) } + world.block(pos(8, 1, 0)), "$dye")
            assertEquals(ModBlocks.MIRROR, world.block(back.go(EAST, 2)))
            assertEquals(air, world.block(back.go(EAST, 2).go(UP)), "$dye")
            when (dye) {
                // The beam reaches the living entity at intensity 14, so the first dye deals 14 /
                // 15 damage to both entities and sets 60 fire ticks. The second adds a 60-tick
                // effect at amplifier 1 and deals no damage, and the third heals 10 to 10.5.
                class_1767.field_7964 -> assertEquals(
                    listOf(10f - 14f / 15f, 60f, 14f / 15f, 60f),
                    listOf(living.health, living.fireTicks.toFloat(), thing.damageTaken, thing.fireTicks.toFloat())
                )
                class_1767.field_7966 -> {
                    assertEquals(listOf(class_1293(class_1294.field_5909, 60, 1)), living.effects)
                    assertEquals(10f, living.health)
                }
                else -> assertEquals(10.5f, living.health)
            }
        }
    }
}

class BeamRulesTest {
    /**
     * Starts a white beam with a fresh visited set. Power defaults to the intensity, so a call
     * that gives only intensity 15 carries 15 power.
     */
    private fun trace(world: class_3218, from: class_2338, dir: class_2350, intensity: Int = 15, power: Int = intensity) =
        BeamTracer.traceBeam(world, from, dir, 0xFFFFFF, intensity, 0, mutableSetOf(), power)

    @Test
    fun `mirrors reflect each incoming direction by rotation and side`() {
        // Per rotation 0..7, where a beam travelling N, E, S, W, U, D leaves; - where it stops.
        val table = mapOf(
            ModBlocks.MIRROR to "--N--- --EN-- ---E-- E--S-- S----- WS---- -W---- -NW---",
            ModBlocks.DOUBLE_SIDED_MIRROR to "S-N--- WSEN-- -W-E-- ENWS-- S-N--- WSEN-- -W-E-- ENWS--",
            ModBlocks.VERTICAL_MIRROR to "--U--N ---U-E U----S -U---W --D-N- ---DE- D---S- -D--W-",
            ModBlocks.DOUBLE_SIDED_VERTICAL_MIRROR to "D-U-SN -D-UWE U-D-NS -U-DEW U-D-NS -U-DEW D-U-SN -D-UWE"
        )
        // This order must match the letters NESWUD in the table rows.
        val dirs = listOf(NORTH, EAST, SOUTH, WEST, UP, DOWN)
        for ((block, rows) in table) {
            val world = newWorld()
            world.set(O, block)
            // The row index is the rotation: the test relies on the default state being rotation 0
            // and on each use at the end of a row advancing it by one.
            rows.split(" ").forEachIndexed { rotation, row ->
                val seen = dirs.joinToString("") { dir ->
                    val path = trace(world, O.go(dir.method_10153()), dir)
                    val out = path.leaves(1)
                    // A stopped beam is just the start and the mirror, 2 segments; a reflected
                    // beam still counts the full 65 from its start.
                    assertEquals(if (out == null) 2 else 65, path.size)
                    out?.let { "NESWUD"[dirs.indexOf(it)].toString() } ?: "-"
                }
                assertEquals(row, seen, "$block rotation $rotation")
                playerIn(world).use(O)
            }
        }
    }

    @Test
    fun `a beam stops on an exact repeat, also around a lens`() {
        val world = newWorld()
        // Mirrors sit at the four corners of a square with sides 4 long, at rotations that turn
        // the beam east, then south, west and north.
        mapOf(pos(4, 0, 0) to 5, pos(4, 0, 4) to 7, pos(0, 0, 4) to 1, O to 3).forEach { (at, rotation) ->
            world.method_8501(at, ModBlocks.MIRROR.method_9564().method_11657(MirrorBlock.ROTATION, rotation))
        }
        val ring = trace(world, pos(1, 0, 0), EAST)
        // Four sides of 4 steps make 16 moves, so the path has 17 segments and ends back on its
        // starting block.
        assertEquals(17, ring.size)
        assertEquals(pos(1, 0, 0), ring.last().pos)

        // The lens's output comes back into its side: the visited set it passes on ends the loop.
        val lensWorld = newWorld()
        val lens = pos(0, 0, 10)
        playerIn(lensWorld).place(ModBlocks.CONVERGING_LENS, lens, NORTH)
        // The mirrors at 3 north, at the far corner and at 3 east bring the lens's north output
        // round, so it travels west into the lens's east side, which is an input face.
        mapOf(lens.go(NORTH, 3) to 3, pos(3, 0, 7) to 5, lens.go(EAST, 3) to 7).forEach { (at, rotation) ->
            lensWorld.method_8501(at, ModBlocks.MIRROR.method_9564().method_11657(MirrorBlock.ROTATION, rotation))
        }
        lensWorld.emitter(lens.go(WEST, 3), EAST)
        lensWorld.tick(4)
        val path = (lensWorld.method_8321(lens) as ConvergingLensBlockEntity).beamPath
        // Lens, 3 north, 3 east, 3 south and 2 west before the lens again: 1 + 3 + 3 + 3 + 2 + 1 =
        // 13 segments.
        assertEquals(13, path.size)
        assertEquals(lens, path.last().pos)
        // Further ticks run with the loop in place; the test passes if they return.
        lensWorld.tick(8)
    }

    @Test
    fun `range, intensity and power limits`() {
        val world = newWorld()
        // At intensity 0 the path is only the starting block.
        assertEquals(listOf(O), trace(world, O, EAST, intensity = 0).map { it.pos })
        val clamped = trace(world, O, EAST, intensity = 99)
        assertEquals(65, clamped.size)
        // Intensity 99 is capped at 30, while the range stays 65 segments.
        assertEquals(30, clamped.last().intensity)

        world.set(O.go(EAST), glass(class_1767.field_7964))
        world.set(O.go(EAST, 2), class_2246.STAINED_GLASS_PANES.getValue(class_1767.field_7966))
        world.method_8501(O.go(EAST, 3), ModBlocks.MIRROR.method_9564().method_11657(MirrorBlock.ROTATION, 5))
        val seen = { p: List<BeamSegment> -> p.map { Triple(it.color, it.intensity, it.powerLuPerTick) } }
        // With intensity 2, the glass leaves 1 and colours the beam from the next segment on, with
        // power 1000 * 0.9 = 900. The pane would take the last intensity, so the path ends on the
        // pane.
        assertEquals(
            listOf(Triple(0xFFFFFF, 2, 1000), Triple(0xFFFFFF, 2, 1000), Triple(0xFF0000, 1, 900)),
            seen(trace(world, O, EAST, intensity = 2, power = 1000)),
            "the beam ends where its intensity runs out"
        )
        // From full intensity, the pane leaves 13, and the segment at the mirror shows 900 * 0.9 =
        // 810. The mirror keeps 98 %: 810 * 0.98 = 793.8, stored as 793.
        assertEquals(
            listOf(Triple(0x0000FF, 13, 810), Triple(0x0000FF, 13, 793)),
            seen(trace(world, O, EAST, power = 1000)).subList(3, 5),
            "glass and panes keep 90 % of the power, a mirror 98 %"
        )
    }

    @Test
    fun `lenses take beams only on their input faces and share out the power`() {
        val world = newWorld()
        val player = playerIn(world)
        player.place(ModBlocks.CONVERGING_LENS, O, NORTH)
        val converging = world.method_8321(O) as ConvergingLensBlockEntity
        // Traces run outside ticks and write straight into the lens entity; this beam from the
        // south hits the lens's back.
        trace(world, O.go(SOUTH, 3), NORTH, power = 1000)
        assertEquals(emptyList(), converging.beamPath, "its back is no input")
        trace(world, O.go(WEST, 3), EAST, power = 1000)
        // One side input of 1000 comes out as 950, and a second input before any tick adds to it:
        // 950 + 950 = 1900.
        assertEquals(950, converging.beamPath[0].powerLuPerTick)
        trace(world, O.go(EAST, 3), WEST, power = 1000)
        assertEquals(1900, converging.beamPath[0].powerLuPerTick)

        val at = pos(0, 0, 20)
        player.place(ModBlocks.DIVERGING_LENS, at, SOUTH)
        val diverging = world.method_8321(at) as DivergingLensBlockEntity
        trace(world, at.go(WEST, 3), EAST, power = 1000)
        trace(world, at.go(NORTH, 3), SOUTH, intensity = 1)
        // The west beam enters a side, and intensity 1 halves to 0, so neither trace gives any
        // output.
        assertEquals(emptyList(), diverging.leftBeamPath + diverging.rightBeamPath, "a side or an intensity of 1 gives nothing")
        trace(world, at.go(NORTH, 3), SOUTH, power = 1000)
        // Intensity 15 splits into 7 each and power 1000 into 450 each, so 900 of the power leaves
        // the lens.
        assertEquals(listOf(7 to 450, 7 to 450), listOf(diverging.leftBeamPath[0], diverging.rightBeamPath[0]).map { it.intensity to it.powerLuPerTick })
    }

    @Test
    fun `a receiver and both lenses stay on for 5 ticks after the last beam`() {
        val world = newWorld()
        val player = playerIn(world)
        // Three unpowered emitters around O aim at a receiver, a converging lens's side and a
        // diverging lens's front, each 4 blocks away. The redstone block at O powers all three
        // emitters at once.
        world.emitter(pos(1, 0, 0), EAST, powered = false)
        world.emitter(pos(-1, 0, 0), WEST, powered = false)
        world.emitter(pos(0, 0, 1), SOUTH, powered = false)
        player.place(ModBlocks.BEAM_RECEIVER, pos(5, 0, 0), EAST)
        player.place(ModBlocks.CONVERGING_LENS, pos(-5, 0, 0), NORTH)
        player.place(ModBlocks.DIVERGING_LENS, pos(0, 0, 5), SOUTH)
        world.set(O, class_2246.REDSTONE_BLOCK)
        val seen = (1..10).map { tick ->
            world.tick()
            // Removing the redstone after tick 4 ends the beams. The outputs first show at tick 4
            // and stay through tick 9, 5 ticks past the last beam.
            if (tick == 4) world.set(O, class_2246.field_10124)
            listOf(
                world.method_8320(pos(5, 0, 0)).method_11654(BeamReceiverBlock.POWERED),
                (world.method_8321(pos(-5, 0, 0)) as ConvergingLensBlockEntity).beamPath.isNotEmpty(),
                (world.method_8321(pos(0, 0, 5)) as DivergingLensBlockEntity).leftBeamPath.isNotEmpty()
            )
        }
        assertEquals((1..10).map { tick -> List(3) { tick in 4..9 } }, seen)
    }
}
