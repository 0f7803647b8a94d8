/*
 * Tests the energy side of the mod through a test world and the screens a player opens. Solar
 * collectors, photon absorbers and precision emitters move energy to and from photon cells and an
 * accumulator core, and button presses change their settings. Helpers place blocks, fill cells,
 * build the 3x3x3 accumulator and read the text a screen draws, so each test asserts on stored
 * energy, block state properties and screen strings. The world and the player are fields of the
 * test class, and ticks at a set time of day and weather drive the solar numbers.
 */
package ru.pritetra.spectrum

import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_2246
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2487
import net.minecraft.class_3218
import net.minecraft.class_7225
import ru.pritetra.spectrum.block.AccumulatorCoreBlock
import ru.pritetra.spectrum.block.ModBlocks
import ru.pritetra.spectrum.block.PhotonAbsorberBlock
import ru.pritetra.spectrum.block.PrecisionBeamEmitterBlock
import ru.pritetra.spectrum.block.SolarCollectorBlock
import ru.pritetra.spectrum.block.entity.AccumulatorCoreBlockEntity
import ru.pritetra.spectrum.block.entity.PhotonCellBlockEntity
import ru.pritetra.spectrum.block.entity.PrecisionBeamEmitterBlockEntity
import ru.pritetra.spectrum.client.screen.AccumulatorCoreScreen
import ru.pritetra.spectrum.util.WavelengthBand
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/**
 * Every save and load call below passes this lookup.
 */
private val registries = class_7225.class_7874.INSTANCE

/**
 * Places the block's default state directly, with no player and so with no facing taken from a
 * look.
 */
private fun class_3218.put(p: class_2338, block: class_2248) = method_8501(p, block.method_9564())
private fun class_3218.cell(p: class_2338) = method_8321(p) as PhotonCellBlockEntity
private fun class_3218.core(p: class_2338) = method_8321(p) as AccumulatorCoreBlockEntity
private fun class_3218.emitter(p: class_2338) = method_8321(p) as PrecisionBeamEmitterBlockEntity

/** Places a cell at p holding the given energy. */
private fun class_3218.chargedCell(p: class_2338, energy: Int) = put(p, ModBlocks.PHOTON_CELL).let { cell(p).also { it.addEnergy(energy) } }

/** What the open screen draws. */
private fun class_1657.texts() = screen.draw().strings()

/**
 * Looks the button up by its label again for each press.
 */
private fun class_1657.press(label: String, times: Int = 1) = repeat(times) { screen.button(label).press() }

/** The 26 walls around core, but another block at [odd]. */
private fun class_3218.accumulator(core: class_2338, odd: class_2338? = null) {
    put(core, ModBlocks.ACCUMULATOR_CORE)
    // Walks all 27 places of the 3x3x3 cube and skips the centre, leaving the 26 walls.
    for (dx in -1..1) for (dy in -1..1) for (dz in -1..1) {
        val p = core.method_10069(dx, dy, dz)
        if (p != core) put(p, if (p == odd) class_2246.field_10540 else ModBlocks.ACCUMULATOR_WALL)
    }
}

/**
 * Builds a compound that holds only the given int keys, so a load sees just those fields.
 */
private fun nbt(vararg ints: Pair<String, Int>) = class_2487().apply { ints.forEach { (k, v) -> method_10569(k, v) } }

class EnergyJobsTest {
    /**
     * tickAt and the helpers all act on this one world and player.
     */
    private val world = newWorld()
    private val player = playerIn(world)

    /** Ticks once at the given time of day and weather. */
    private fun tickAt(time: Long, rain: Boolean = false, thunder: Boolean = false) {
        // Setting the time one below the target makes the tick run at exactly that time.
        world.setTimeOfDay(time - 1)
        world.setWeather(rain, thunder)
        world.tick()
    }

    @Test
    fun `solar collector makes energy by time and weather for the cell beside it and shows it`() {
        val solar = pos(0, 0, 0)
        world.put(solar, ModBlocks.SOLAR_COLLECTOR)
        world.put(pos(1, 0, 0), ModBlocks.PHOTON_CELL)
        val cell = world.cell(pos(1, 0, 0))
        // Opening the screen here lets later draws show the collector's live state.
        player.use(solar)
        fun gain(time: Long, rain: Boolean = false, thunder: Boolean = false): Int {
            val before = cell.storedEnergy
            tickAt(time, rain, thunder)
            return cell.storedEnergy - before
        }
        fun powered() = world.method_8320(solar).method_11654(SolarCollectorBlock.POWERED)

        // At time 6000 in clear weather a tick gives 4. Rain halves that to 2 and thunder lowers
        // it to 1, time 3000 gives 2, and time 18000 gives nothing and unpowers the block.
        assertEquals(4, gain(6000))
        assertTrue(powered())
        val noon = player.screen.draw()
        assertEquals(listOf("Solar Collector", "Generating", "Rate: 4 per tick"), noon.strings())
        assertEquals(164, noon.fills.last().let { it.x2 - it.x1 }, "the bar is full at 4")
        assertEquals(1, noon.fills.count { it.color == 0xC0101010.toInt() }, "the world behind is dimmed once a frame")
        assertEquals(2, gain(6000, rain = true))
        assertEquals(1, gain(6000, rain = true, thunder = true))
        assertEquals(2, gain(3000))
        assertEquals(0, gain(18000))
        assertFalse(powered())
        assertEquals("Night", player.texts()[1])
        // A block right above the collector blocks its sky, which stops generation even at time
        // 6000.
        world.put(pos(0, 1, 0), class_2246.field_10540)
        assertEquals(0, gain(6000))
        assertFalse(powered())
        assertEquals(listOf("Solar Collector", "Sky blocked", "Rate: 0 per tick"), player.texts())
    }

    @Test
    fun `photon cell screen shows energy, its buttons change rate, band and enabled, which survive save and load`() {
        val p = pos(0, 0, 0)
        val cell = world.chargedCell(p, 1234)
        assertEquals(class_1269.field_5812, player.use(p))
        // After the first 9 strings come the title, the energy over the 50000 capacity, the
        // default rate 15, the band WHT and the enabled line.
        assertEquals(
            listOf("Photon Cell", "Energy: 1234 / 50000", "Output rate: 15", "Band:", "Current: WHT", "Enabled"),
            player.texts().drop(9)
        )
        // Each press changes the cell entity itself: + raises the rate to 16, BLU sets the band
        // and Toggle disables the cell.
        player.press("+")
        player.press("BLU")
        player.press("Toggle")
        assertEquals(listOf(16, WavelengthBand.BLUE, false), listOf(cell.outputRate, cell.outputBand, cell.enabled))
        assertEquals(listOf("Output rate: 16", "Band:", "Current: BLU", "Disabled"), player.texts().takeLast(4))

        // Loading the saved NBT into a cell in another world restores all four values.
        val other = newWorld()
        other.put(p, ModBlocks.PHOTON_CELL)
        val loaded = other.cell(p).also { it.method_11014(cell.method_38244(registries), registries) }
        assertEquals(listOf(1234, 16, WavelengthBand.BLUE, false), listOf(loaded.storedEnergy, loaded.outputRate, loaded.outputBand, loaded.enabled))
    }

    @Test
    fun `photon absorber turns a beam into its front into energy for the cell beside it, not one into its side`() {
        world.chargedCell(pos(0, 0, 0), 1000)
        // Placed looking west, the emitter faces east; it draws from the charged cell at x 0 and
        // fires into the absorber, which faces west, toward it.
        player.place(ModBlocks.PRECISION_BEAM_EMITTER, pos(1, 0, 0), class_2350.field_11039)
        val absorber = pos(5, 0, 0)
        player.place(ModBlocks.PHOTON_ABSORBER, absorber, class_2350.field_11034)
        world.put(pos(5, 0, 1), ModBlocks.PHOTON_CELL)
        val out = world.cell(pos(5, 0, 1))
        fun powered() = world.method_8320(absorber).method_11654(PhotonAbsorberBlock.POWERED)

        world.tick(4)
        assertTrue(powered())
        // Intensity 15 over 4 ticks puts 4 * 15 = 60 into the cell beside the absorber, and the
        // same amount again every further 4 ticks.
        assertEquals(4 * 15, out.storedEnergy)
        world.tick(4)
        assertEquals(2 * 4 * 15, out.storedEnergy)

        // Re-placed looking south, the absorber turns its side to the beam. It unpowers, and the
        // out cell stays at 120.
        player.place(ModBlocks.PHOTON_ABSORBER, absorber, class_2350.field_11035)
        world.tick(8)
        assertFalse(powered())
        assertEquals(2 * 4 * 15, out.storedEnergy)
    }

    @Test
    fun `accumulator core forms inside 26 walls, a wall opens its screen whose buttons reach the core, a missing wall unforms it`() {
        val core = pos(0, 2, 0)
        world.accumulator(core)
        val be = world.core(core)
        // Formed only after a tick checks the walls; once formed, the core holds 500000 instead of
        // 10000.
        assertFalse(be.isFormed)
        world.tick()
        assertTrue(be.isFormed)
        assertEquals(500_000, be.capacity)
        assertTrue(world.method_8320(core).method_11654(AccumulatorCoreBlock.FORMED))

        // Using a corner wall opens the core's screen.
        assertEquals(class_1269.field_5812, player.use(pos(1, 3, -1)))
        assertTrue(player.screen is AccumulatorCoreScreen)
        assertEquals(1, player.screen.draw().fills.count { it.color == 0xC0101010.toInt() }, "the world behind is dimmed once a frame")
        assertEquals(listOf("Accumulator Core", "Structure formed", "Energy: 0 / 500000", "Output rate: 50", "Enabled"), player.texts().drop(7))
        // The +5 and -1 presses take the core entity's rate from 50 to 54.
        player.press("+5")
        player.press("-1")
        player.press("Toggle")
        assertEquals(54, be.outputRate)
        assertFalse(be.enabled)
        assertEquals(listOf("Output rate: 54", "Disabled"), player.texts().takeLast(2))

        // Removing the wall above the core unforms it on the next tick and drops its capacity back
        // to 10000.
        world.method_8501(core.method_10084(), class_2246.field_10124.method_9564())
        world.tick()
        assertFalse(be.isFormed)
        assertEquals(10_000, be.capacity)
        assertFalse(world.method_8320(core).method_11654(AccumulatorCoreBlock.FORMED))
        assertEquals("Structure incomplete", player.texts()[8])
    }

    @Test
    fun `precision emitter draws intensity x 4 from its cell every 4 ticks for a beam its screen sets`() {
        val cell = world.chargedCell(pos(0, 0, 0), 1000)
        val p = pos(1, 0, 0)
        player.place(ModBlocks.PRECISION_BEAM_EMITTER, p, class_2350.field_11039)
        val emitter = world.emitter(p)
        fun triggered() = world.method_8320(p).method_11654(PrecisionBeamEmitterBlock.TRIGGERED)

        // Nothing is drawn in the first 3 ticks. On the 4th tick the emitter takes intensity 15 *
        // 4 = 60.
        world.tick(3)
        assertEquals(1000, cell.storedEnergy)
        world.tick()
        assertEquals(1000 - 60, cell.storedEnergy)
        assertTrue(triggered())
        assertEquals(65, emitter.beamPath.size)
        // The beam runs east from the emitter at x 1 to x 65.
        assertEquals(pos(65, 0, 0), emitter.beamPath.last().pos)
        assertTrue(emitter.beamPath.all { it.color == 0xFFFFFF && it.intensity == 15 })

        player.use(p)
        assertEquals(listOf("Precision Beam Emitter", "Intensity: 15", "Band:", "Current: WHT", "Enabled"), player.texts().drop(9))
        // Lowering the intensity to 14 makes the next draw 14 * 4 = 56.
        player.press("-")
        player.press("RED")
        assertEquals(listOf("Intensity: 14", "Band:", "Current: RED"), player.texts().subList(10, 13))
        world.tick(4)
        assertEquals(940 - 56, cell.storedEnergy)
        assertTrue(emitter.beamPath.all { it.color == 0xFF0000 && it.intensity == 14 })

        // A disabled emitter draws nothing and clears its path.
        player.press("Toggle")
        world.tick(4)
        assertEquals(884, cell.storedEnergy)
        assertTrue(emitter.beamPath.isEmpty())
        assertFalse(triggered())
        assertEquals("Disabled", player.texts().last())

        player.press("Toggle")
        // This leaves 55 in the cell, one short of the 56 the draw needs.
        cell.extractEnergy(884 - 55)
        world.tick(4)
        assertEquals(55, cell.storedEnergy, "too little energy draws nothing")
        assertTrue(emitter.beamPath.isEmpty())
        assertFalse(triggered())
    }

    @Test
    fun `energy clamps at capacity, goes to the first storage that takes it, and a disabled cell gives none`() {
        val cell = world.chargedCell(pos(0, 0, 0), 0)
        // Adding 60000 to an empty cell takes only 50000 and returns that amount. A full cell then
        // takes 0, and a simulated extract of 70000 reports the whole 50000.
        assertEquals(50_000, cell.addEnergy(60_000))
        assertEquals(0, cell.addEnergy(1))
        assertEquals(50_000, cell.extractEnergy(70_000, simulate = true))

        world.put(pos(0, 9, 0), ModBlocks.ACCUMULATOR_CORE)
        assertEquals(10_000, world.core(pos(0, 9, 0)).addEnergy(20_000), "an unformed core holds 10,000")

        // Beside the solar collector: the full cell north, an empty one south, another empty one west.
        val solar = pos(0, 0, 1)
        world.put(solar, ModBlocks.SOLAR_COLLECTOR)
        val south = world.chargedCell(pos(0, 0, 2), 0)
        val west = world.chargedCell(pos(-1, 0, 1), 0)
        // The collector at z 1 has the full cell to its north, so its 4 go to the south cell and
        // none to the west cell.
        tickAt(6000)
        assertEquals(listOf(50_000, 4, 0), listOf(cell.storedEnergy, south.storedEnergy, west.storedEnergy))

        // A disabled cell feeds no emitter.
        world.put(pos(5, 0, 0), ModBlocks.PHOTON_CELL)
        val off = world.cell(pos(5, 0, 0)).also { it.addEnergy(1000) }
        // Toggling through the screen disables the cell, which then offers nothing even to a
        // simulated extract.
        player.use(pos(5, 0, 0))
        player.press("Toggle")
        assertEquals(0, off.extractEnergy(10, simulate = true))
        // The emitter beside the disabled cell fires no beam and takes nothing from it.
        player.place(ModBlocks.PRECISION_BEAM_EMITTER, pos(6, 0, 0), class_2350.field_11039)
        world.tick(4)
        assertEquals(1000, off.storedEnergy)
        assertTrue(world.emitter(pos(6, 0, 0)).beamPath.isEmpty())

        world.put(pos(0, 0, 9), ModBlocks.PHOTON_CELL)
        val loaded = world.cell(pos(0, 0, 9))
        // Loaded energy outside the range is clamped: 60000 becomes 50000 and -5 becomes 0.
        loaded.method_11014(nbt("StoredEnergy" to 60_000), registries)
        assertEquals(50_000, loaded.storedEnergy)
        loaded.method_11014(nbt("StoredEnergy" to -5), registries)
        assertEquals(0, loaded.storedEnergy)
    }

    @Test
    fun `stored energy beyond 16 bits reaches the screens whole`() {
        val core = pos(0, 2, 0)
        world.accumulator(core)
        world.tick()
        val be = world.core(core)
        player.use(core)
        // 65536 is one past the 16-bit range; the text must still show the exact number.
        be.addEnergy(65_536)
        world.tick()
        assertEquals("Energy: 65536 / 500000", player.texts()[9])
        be.addEnergy(500_000)
        world.tick()
        assertEquals("Energy: 500000 / 500000", player.texts()[9])
        // On this screen the full bar is 194 wide, against 164 for the solar collector's rate bar.
        assertEquals(194, player.screen.draw().fills.last().let { it.x2 - it.x1 }, "the bar is full")

        world.chargedCell(pos(5, 0, 0), 50_000)
        player.use(pos(5, 0, 0))
        assertEquals("Energy: 50000 / 50000", player.texts()[10])
    }

    @Test
    fun `rates and intensity stay in bounds, and an emitter needs a cell whose rate covers its cost`() {
        val cell = world.chargedCell(pos(0, 0, 0), 10_000)
        player.use(pos(0, 0, 0))
        // From 15, 20 presses of - stop at the minimum of 1 and 40 presses of + stop at the
        // maximum of 30. The last 15 presses bring the rate back to 15.
        player.press("-", 20)
        assertEquals(1, cell.outputRate)
        player.press("+", 40)
        assertEquals(30, cell.outputRate)
        assertEquals("Output rate: 30", player.texts()[11])
        player.press("-", 15)

        val p = pos(1, 0, 0)
        player.place(ModBlocks.PRECISION_BEAM_EMITTER, p, class_2350.field_11039)
        val emitter = world.emitter(p)
        player.use(p)
        player.press("-", 20)
        assertEquals(1, emitter.intensity)
        player.press("+", 40)
        assertEquals(30, emitter.intensity)
        // Fourteen presses down from 30 leave the intensity at 16.
        player.press("-", 14)
        world.tick(4)
        assertTrue(emitter.beamPath.isEmpty(), "intensity 16 costs 64, more than rate 15 gives in 4 ticks")
        assertEquals(10_000, cell.storedEnergy)
        player.use(pos(0, 0, 0))
        // Rate 16 gives 16 * 4 = 64 in 4 ticks, exactly the cost of intensity 16, so the emitter
        // now fires.
        player.press("+")
        world.tick(4)
        assertEquals(10_000 - 64, cell.storedEnergy)
        assertTrue(emitter.beamPath.isNotEmpty())

        val core = pos(6, 2, 0)
        world.accumulator(core)
        world.tick()
        player.use(core)
        // From the default of 50, six presses of -10 stop at 1, and eleven presses of +10 stop at
        // 100 because 1 + 110 is past the maximum.
        player.press("-10", 6)
        assertEquals(1, world.core(core).outputRate)
        player.press("+10", 11)
        assertEquals(100, world.core(core).outputRate)

        // Saved values outside the range are replaced by the defaults rather than clamped. The
        // cell's rate was 16, yet both 31 and 0 give 15; 101 gives the core 50, and intensity 31
        // gives 15.
        cell.method_11014(nbt("OutputRate" to 31), registries)
        assertEquals(15, cell.outputRate)
        cell.method_11014(nbt("OutputRate" to 0), registries)
        assertEquals(15, cell.outputRate)
        world.core(core).method_11014(nbt("OutputRate" to 101), registries)
        assertEquals(50, world.core(core).outputRate)
        emitter.method_11014(nbt("Intensity" to 31), registries)
        assertEquals(15, emitter.intensity)
    }

    @Test
    fun `structure check wants all 26 walls, its walls lead to the core, and its screen closes when the core goes`() {
        // Each of the 26 places, in turn, holds obsidian instead of a wall.
        val cores = (0 until 27).filter { it != 13 }.map { i ->
            pos(100 + 4 * i, 2, 0).also { world.accumulator(it, odd = it.method_10069(i / 9 - 1, i / 3 % 3 - 1, i % 3 - 1)) }
        }
        world.tick()
        assertTrue(cores.none { world.core(it).isFormed })

        val core = pos(0, 2, 0)
        world.accumulator(core, odd = pos(1, 3, 1))
        world.tick()
        assertFalse(world.core(core).isFormed)
        // A wall of an unformed structure opens no screen.
        assertEquals(class_1269.field_5811, player.use(pos(-1, 1, -1)))
        assertNull(player.screen)

        // A corner tells the core nothing; the check every 20 ticks finds it.
        world.put(pos(1, 3, 1), ModBlocks.ACCUMULATOR_WALL)
        world.tick(20)
        assertTrue(world.core(core).isFormed)
        world.put(pos(4, 4, 4), ModBlocks.ACCUMULATOR_WALL)
        assertEquals(class_1269.field_5811, player.use(pos(4, 4, 4)), "a wall touching no core")

        // A collector beside a wall feeds the core behind it.
        world.put(pos(2, 2, 0), ModBlocks.SOLAR_COLLECTOR)
        // The collector at 2,2,0 sits beside the wall at 1,2,0, and its 4 reach the core.
        tickAt(6000)
        assertEquals(4, world.core(core).storedEnergy)

        world.method_8501(pos(1, 3, 1), class_2246.field_10124.method_9564())
        world.tick()
        assertTrue(world.core(core).isFormed)
        world.tick(20)
        assertFalse(world.core(core).isFormed)

        // While the core's screen is open, removing the core closes the screen on the next tick.
        player.use(core)
        world.method_8501(core, class_2246.field_10124.method_9564())
        world.tick()
        assertNull(player.screen)
    }
}
