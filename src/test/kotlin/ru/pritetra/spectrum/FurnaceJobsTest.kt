/*
 * Drives a photon furnace through whole jobs and checks them from the player's side. Each test
 * builds a Rig, which places the furnace, a charged cell and an emitter on one side of it,
 * optional input and an open screen. after() then advances the world and reads the screen's text
 * back, so most assertions compare drawn lines or the inventory's string form. status() ticks 5 by
 * default, long enough for a beam change to reach the furnace. Recipe data comes from the world's
 * recipe manager, and the tooltip test reads the item and tab registries after startMod().
 */
package ru.pritetra.spectrum

import net.minecraft.class_124
import net.minecraft.class_1542
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1836
import net.minecraft.class_1935
import net.minecraft.class_2246
import net.minecraft.class_2350
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_5250
import net.minecraft.class_7923
import net.minecraft.class_9129
import ru.pritetra.spectrum.block.ModBlocks
import ru.pritetra.spectrum.block.entity.PhotonCellBlockEntity
import ru.pritetra.spectrum.block.entity.PhotonFurnaceBlockEntity
import ru.pritetra.spectrum.block.entity.PrecisionBeamEmitterBlockEntity
import ru.pritetra.spectrum.item.ModItems
import ru.pritetra.spectrum.recipe.ModRecipes
import ru.pritetra.spectrum.recipe.PhotonRecipe
import ru.pritetra.spectrum.recipe.PhotonRecipeSerializer.Companion.PACKET_CODEC
import ru.pritetra.spectrum.util.WavelengthBand
import ru.pritetra.spectrum.util.WavelengthBand.BLUE
import ru.pritetra.spectrum.util.WavelengthBand.GREEN
import ru.pritetra.spectrum.util.WavelengthBand.RED
import ru.pritetra.spectrum.util.WavelengthBand.WHITE
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNotEquals
import kotlin.test.assertSame
import kotlin.test.assertTrue

/**
 * A photon furnace at the origin, placed by a player looking north (so it faces south), lit through
 * its back from the north (or through its front from the south) by a precision emitter beside a
 * charged cell; the furnace's screen is open.
 */
private class Rig(input: class_1799? = null, band: WavelengthBand = RED, front: Boolean = false) {
    val world = newWorld()
    val player = playerIn(world)
    val furnace: PhotonFurnaceBlockEntity
    /**
     * -1 puts the cell and emitter at negative z, behind the furnace; 1 puts them in front. The
     * cell sits 3 blocks out and the emitter 2, so one empty block separates the emitter from the
     * furnace.
     */
    private val side = if (front) 1 else -1

    init {
        // Placing along field_11043 gives the furnace the facing the class comment describes,
        // which the back-or-front checks rely on.
        player.place(ModBlocks.PHOTON_FURNACE, pos(0, 0, 0), class_2350.field_11043)
        world.method_8501(pos(0, 0, 3 * side), ModBlocks.PHOTON_CELL.method_9564())
        (world.method_8321(pos(0, 0, 3 * side)) as PhotonCellBlockEntity).run { addEnergy(50_000); outputRate = 30 }
        // The emitter's facing flips with the side so that it fires toward the furnace at the
        // origin.
        player.place(ModBlocks.PRECISION_BEAM_EMITTER, pos(0, 0, 2 * side), if (front) class_2350.field_11035 else class_2350.field_11043)
        furnace = world.method_8321(pos(0, 0, 0)) as PhotonFurnaceBlockEntity
        // Optional input goes into slot 0, the slot items() lists first and shiftClick(0) takes
        // back.
        input?.let { furnace.method_5447(0, it) }
        beam(band)
        // Using the furnace opens its screen, which after() draws and shiftClick() acts through;
        // it comes last, once input and beam are set.
        player.use(pos(0, 0, 0))
    }

    /** Sets the emitter; the emitter fires every 4 ticks, so the furnace sees the change within 5. */
    fun beam(band: WavelengthBand, intensity: Int = 15) =
        (world.method_8321(pos(0, 0, 2 * side)) as PrecisionBeamEmitterBlockEntity).run { this.band = band; this.intensity = intensity }

    /** The screen's band, intensity, energy and status lines after n ticks. */
    fun after(n: Int): List<String> { world.tick(n); return player.screen.draw().strings().drop(2) }
    /**
     * The last drawn line is the status; 5 ticks by default so a beam set just before has reached
     * the furnace.
     */
    fun status(n: Int = 5) = after(n).last()
    /**
     * Lists each slot as count and id, in the order input, output, remainder, e.g. [0
     * minecraft:air, 1 minecraft:ice, 1 minecraft:bucket].
     */
    fun items() = furnace.inventory.toString()
    /**
     * Returns the text of the stack moved; screen slots 0 to 2 are the furnace's, and the player's
     * inventory slots 0 and 1 appear as 30 and 31.
     */
    fun shiftClick(slot: Int) = player.serverHandler.method_7601(player, slot).toString()
}

private fun stack(item: class_1935, n: Int = 1) = class_1799(item, n)
/**
 * A getter, so each use builds a new stack of three raw iron instead of sharing one between rigs.
 */
private val rawIron get() = stack(class_1802.RAW_IRON, 3)
/**
 * Puts input items, result, remainder, band, minimum intensity, total energy and duration on one
 * line, so loaded and decoded recipes compare as strings.
 */
private fun PhotonRecipe.text() = "${input.items} $result $remainderItem $requiredBand $minIntensity $totalEnergy $duration"

class FurnaceJobsTest {
    @Test
    fun `furnace crafts through its back with its band or white at 5-4, pauses, shift-clicks, drops and shows it`() {
        // Red light and raw iron, but the light enters the front, so the furnace never starts.
        assertEquals("Waiting for beam", Rig(rawIron, front = true).status(), "a beam into its front is refused")
        val r = Rig(band = BLUE)
        // At 0 ticks the emitter has not fired and there is no input, so every field shows a dash
        // or zero and the status is Idle.
        assertEquals(listOf("Required: —", "Current: —", "Intensity: 0 / 0", "Beam energy: 0 / 0", "Idle"), r.after(0))
        // The first drawn string is the title, one of the two lines after() drops.
        assertEquals("Photon Furnace", r.player.screen.draw().strings()[0])
        r.player.inventory.method_5447(0, stack(class_1802.WATER_BUCKET))
        // Shift-clicking screen slot 30 moves the water bucket from the player's slot 0 into the
        // furnace's input.
        assertEquals("1 minecraft:water_bucket", r.shiftClick(30))
        assertEquals("[1 minecraft:water_bucket, 0 minecraft:air, 0 minecraft:air]", r.items())
        // Blue matches the ice recipe's band, so there is no penalty: intensity 15 against its
        // minimum 10, and 90 of 300 energy after 6 processing ticks, 15 per tick.
        assertEquals(listOf("Required: BLU", "Current: BLU", "Intensity: 15 / 10", "Beam energy: 90 / 300", "Processing"), r.after(10))
        // progress 6 of 30 fills 10 of the bar's 50 pixels
        assertTrue(r.player.screen.draw().fills.any { it.color == 0xFFFFAA00.toInt() && it.x2 - it.x1 == 10 })
        r.after(30)
        // The water bucket has become one ice in the output, and its bucket sits in the remainder
        // slot.
        assertEquals("[0 minecraft:air, 1 minecraft:ice, 1 minecraft:bucket]", r.items())

        // Taking the ice out leaves the output free for the iron job.
        assertEquals("1 minecraft:ice", r.shiftClick(1))
        r.beam(WHITE)
        r.player.inventory.method_5447(1, stack(class_1802.RAW_IRON, 2))
        r.shiftClick(31)
        // White light runs the red iron recipe with a penalty of a quarter: minimum intensity 10 ×
        // 1.25 = 12.5, shown as 13, and energy 400 becomes 500; 60 is 4 processing ticks at 15.
        assertEquals(listOf("Required: RED", "Current: WHT", "Intensity: 15 / 13", "Beam energy: 60 / 500", "Processing"), r.after(8))
        r.after(40)
        // Each craft uses one raw iron; the bucket from the ice job stays in the remainder slot
        // because the iron recipe has no remainder.
        assertEquals("[1 minecraft:raw_iron, 1 minecraft:iron_ingot, 1 minecraft:bucket]", r.items())

        // One raw iron is left, and each unmet condition gets its own status: green light, then
        // red at intensity 5 (below the minimum 10), then a full stack of 64 ingots in the output.
        r.beam(GREEN)
        assertEquals("Wrong band", r.status())
        r.beam(RED, 5)
        assertEquals("Low intensity", r.status())
        r.beam(RED)
        r.furnace.method_5447(1, stack(class_1802.IRON_INGOT, 64))
        assertEquals("Output blocked", r.status())

        // Shift-clicking slot 0 gives the last raw iron back to the player.
        assertEquals("1 minecraft:raw_iron", r.shiftClick(0))
        assertEquals("[0 minecraft:air, 64 minecraft:iron_ingot, 1 minecraft:bucket]", r.items())
        // Replacing the furnace block drops what is left in it as item entities; the empty input
        // slot drops nothing.
        r.world.method_8501(pos(0, 0, 0), class_2246.field_10124.method_9564())
        assertEquals("[64 minecraft:iron_ingot, 1 minecraft:bucket]", r.world.entities.filterIsInstance<class_1542>().map { it.stack }.toString())
    }

    @Test
    fun `shipped recipes load, broken files are refused, a recipe survives the packet codec`() {
        val manager = newWorld().method_8433()
        // Keys each recipe of the photon furnace type by the path of its id.
        val loaded = manager.method_30027(ModRecipes.PHOTON_FURNACE_TYPE).associate { it.comp_1932().path to it.comp_1933() }
        // choice_a and choice_b serve only the choice test, so they are removed before the three
        // shipped recipes are compared; null marks a recipe without a remainder.
        assertEquals(
            mapOf(
                "grass_block_from_dirt" to "[minecraft:dirt] 1 minecraft:grass_block null GREEN 5 200 20",
                "ice_from_water_bucket" to "[minecraft:water_bucket] 1 minecraft:ice minecraft:bucket BLUE 10 300 30",
                "iron_ingot_from_raw_iron" to "[minecraft:raw_iron] 1 minecraft:iron_ingot null RED 10 400 40",
            ),
            (loaded - "choice_a" - "choice_b").mapValues { it.value.text() }
        )
        // Files that fail to parse are not loaded; each is recorded under its id with its message,
        // one for an unknown band name and one for a minimum intensity outside 1 to 1000000.
        assertEquals(
            mapOf(
                "spectrum:broken_band" to "Unknown wavelength band: PURPLE",
                "spectrum:broken_range" to "minIntensity must be between 1 and 1000000",
            ),
            manager.errors.mapKeys { it.key.toString() }
        )
        val sent = loaded.getValue("ice_from_water_bucket")
        val buf = class_9129()
        // The round trip must give the same text and leave no unread bytes, so the decoder reads
        // exactly the fields the encoder wrote.
        PACKET_CODEC.encode(buf, sent)
        assertEquals(sent.text(), PACKET_CODEC.decode(buf).text())
        assertEquals(0, buf.buffer.readableBytes())
    }

    @Test
    fun `block items show grey translated tooltip lines and the tab lists them with the emitter as icon`() {
        startMod()
        // Listed in creative tab order, which differs from the block registration order checked in
        // StartTest.
        val names = listOf(
            "beam_emitter", "mirror", "double_sided_mirror", "vertical_mirror", "double_sided_vertical_mirror",
            "beam_receiver", "converging_lens", "diverging_lens", "photon_absorber", "accumulator_wall",
            "accumulator_core", "solar_collector", "photon_cell", "precision_beam_emitter", "photon_furnace"
        )
        for (name in names) {
            val item = class_7923.field_41178.get(class_2960.method_60655("spectrum", name))
            val lines = mutableListOf<class_2561>()
            // Collects the tooltip lines the item adds for a plain stack of itself.
            item.method_7851(stack(item), class_1792.class_9635.DEFAULT, lines, class_1836.BASIC)
            // Every block item has one tooltip key named after it; only the photon furnace adds a
            // second line, the recipes line.
            val keys = listOf("tooltip.spectrum.$name") + if (name == "photon_furnace") listOf("tooltip.spectrum.photon_furnace.recipes") else listOf()
            assertEquals(keys, lines.map { (it as class_5250).key })
            for (line in lines.map { it as class_5250 }) {
                // Each key must have a translation that actually replaces the key text, and
                // class_124.field_1080 must be the line's single formatting.
                assertTrue(class_5250.hasTranslation(line.key), line.key)
                assertNotEquals(line.key, line.string)
                assertEquals(listOf(class_124.field_1080), line.formatting)
            }
        }
        val tab = class_7923.field_44687.get(class_2960.method_60655("spectrum", "spectrum_tab"))
        // The tab must list the items in exactly this order, compared by the paths of their
        // registry ids.
        assertEquals(names, tab.entries.map { class_7923.field_41178.method_10221(it.method_8388()).path })
        assertSame(ModItems.BEAM_EMITTER_ITEM, tab.icon.method_8388())
        assertEquals("Spectrum", tab.displayName.string)
    }

    @Test
    fun `recipe choice takes the craft in progress, then the beam's band, then the first match`() {
        // choice_a (RED) and choice_b (GREEN) both take cobblestone
        val r = Rig(stack(class_2246.field_10445, 4), GREEN)
        // After one tick no beam has arrived, so with no band to choose by, the first matching
        // recipe, choice_a, is shown.
        assertEquals("Required: RED", r.after(1)[0])
        // Once green light arrives, choice_b is chosen for its band and starts; it[4] is the
        // status line.
        assertEquals(listOf("Required: GRN", "Processing"), r.after(5).let { listOf(it[0], it[4]) })
        r.beam(RED)
        // A craft in progress keeps its recipe, so red light now counts as the wrong band instead
        // of switching to choice_a.
        assertEquals(listOf("Required: GRN", "Wrong band"), r.after(5).let { listOf(it[0], it[4]) })
        r.beam(WHITE)
        // White light gets its own status, naming the band the craft is locked to.
        assertEquals("Band changed (locked: GRN)", r.status())
        // Removing one item resets the craft and releases the lock; white matches neither band, so
        // the first match, choice_a, is taken, its minimum shown as 7 under white.
        r.furnace.method_5434(0, 1)
        assertEquals(listOf("Required: RED", "Intensity: 15 / 7", "Processing"), r.after(1).let { listOf(it[0], it[2], it[4]) })
    }

    @Test
    fun `a started craft keeps its band, and a white craft drops its penalty for the proper band`() {
        val r = Rig(rawIron, WHITE)
        // As in the first test, about 4 ticks pass before the light arrives; 28 processing ticks
        // at 15 give 420 of white's 500.
        assertEquals("Beam energy: 420 / 500", r.after(32)[3])
        r.beam(RED)
        // Red light arriving mid-craft drops the white penalty: the total returns to 400 and the
        // 420 already consumed is shown as 400.
        assertEquals(listOf("Required: RED", "Current: RED", "Intensity: 15 / 10", "Beam energy: 400 / 400", "Processing"), r.after(5))
        r.beam(WHITE)
        // The craft is now locked to red, so a return to white is refused rather than penalised
        // again.
        assertEquals("Band changed (locked: RED)", r.status())
        val progress = r.furnace.progress
        assertEquals("Band changed (locked: RED)", r.status())
        // Progress is read between two 5-tick status checks and must not move while the craft is
        // locked out.
        assertEquals(progress, r.furnace.progress)
        r.beam(RED)
        r.after(10)
        // Red resumes the craft and it completes with one of the three raw iron used and no
        // remainder.
        assertEquals("[2 minecraft:raw_iron, 1 minecraft:iron_ingot, 0 minecraft:air]", r.items())
    }

    @Test
    fun `output needs room for the whole result and one remainder`() {
        val r = Rig(rawIron)
        // A different item in the output blocks the craft even though the input and the light are
        // right.
        r.furnace.method_5447(1, stack(class_2246.field_10295))
        assertEquals("Output blocked", r.status())
        r.furnace.method_5447(1, stack(class_1802.IRON_INGOT, 63))
        // 63 ingots leave room for exactly one more: the first craft brings the stack to 64, then
        // the next is blocked, as the counts below show.
        assertEquals("Output blocked", r.status(45))
        assertEquals("[2 minecraft:raw_iron, 64 minecraft:iron_ingot, 0 minecraft:air]", r.items())

        r.beam(BLUE)
        r.furnace.method_5447(0, stack(class_1802.WATER_BUCKET))
        r.furnace.method_5441(1)
        r.furnace.method_5447(2, stack(class_1802.BUCKET, 16))
        // Ice job with the output cleared, but the 16 buckets already in the remainder slot leave
        // no room for the bucket the recipe returns.
        assertEquals("Output blocked", r.status())
        r.furnace.method_5447(2, stack(class_1802.BUCKET, 15))
        r.after(35)
        // With 15 buckets, the returned bucket brings the stack to 16 and the ice is made.
        assertEquals("[0 minecraft:air, 1 minecraft:ice, 16 minecraft:bucket]", r.items())
    }

    @Test
    fun `progress survives more of the same input but not a removal or another item`() {
        val r = Rig(rawIron)
        r.after(10)
        val progress = r.furnace.progress
        r.player.inventory.method_5447(0, stack(class_1802.RAW_IRON, 2))
        r.shiftClick(30)
        r.furnace.method_5447(0, stack(class_1802.RAW_IRON, 5))
        // Both shift-clicking 2 more raw iron (3 + 2 = 5) and setting a new stack of 5 of the same
        // item keep the craft, with its progress and the 90 energy consumed.
        assertEquals(listOf(5, progress, 90), listOf(r.furnace.method_5438(0).method_7947(), r.furnace.progress, r.furnace.energyConsumedSoFar))
        r.furnace.method_5434(0, 1)
        // Removing even one item resets both progress and consumed energy to zero.
        assertEquals(listOf(0, 0), listOf(r.furnace.progress, r.furnace.energyConsumedSoFar))
        r.after(10)
        r.furnace.method_5447(0, stack(class_2246.field_10566))
        // A different item in the input resets them as well.
        assertEquals(listOf(0, 0), listOf(r.furnace.progress, r.furnace.energyConsumedSoFar))
        // The new input needs a green band, so the red light can't run it.
        assertEquals(listOf("Required: GRN", "Wrong band"), r.after(1).let { listOf(it[0], it[4]) })
    }
}
