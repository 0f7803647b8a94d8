/*
 * Checks the beam renderers and the texture generator. The render test builds a small optical
 * layout, runs it for 8 ticks and reads each block entity's traced path. It then draws each entity
 * through its registered renderer into one recording buffer, and assertBeam checks the vertices
 * box by box against the path. The texture test runs the generator's main in a separate JVM inside
 * a temporary directory and compares every PNG it writes with the copy on the test classpath.
 */
package ru.pritetra.spectrum

import net.minecraft.class_1767
import net.minecraft.class_1921
import net.minecraft.class_2246
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2586
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_5616
import ru.pritetra.spectrum.block.ModBlocks
import ru.pritetra.spectrum.block.entity.BeamEmitterBlockEntity
import ru.pritetra.spectrum.block.entity.ConvergingLensBlockEntity
import ru.pritetra.spectrum.block.entity.DivergingLensBlockEntity
import ru.pritetra.spectrum.block.entity.PhotonCellBlockEntity
import ru.pritetra.spectrum.block.entity.PrecisionBeamEmitterBlockEntity
import ru.pritetra.spectrum.util.BeamSegment
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class RenderJobsTest {
    /** Renders [be] through the renderer its type registered; returns the layer asked for and the vertices. */
    private fun draw(be: class_2586): Pair<class_1921?, List<class_4588.Vertex>> {
        val buffer = class_4588()
        var layer: class_1921? = null
        // All numeric arguments are zero; the lambda records the layer asked for and returns the
        // single recording buffer, so every vertex lands in one list and layer keeps only the last
        // request.
        class_5616.create(be).method_3569(be, 0f, class_4587(), { layer = it; buffer }, 0, 0)
        return layer to buffer.vertices
    }

    private fun coords(p: class_2338) = floatArrayOf(p.method_10263().toFloat(), p.method_10264().toFloat(), p.method_10260().toFloat())

    /** Checks the 48 vertices of each segment of [path] from [from]: outer coloured box, inner white core. */
    private fun assertBeam(v: List<class_4588.Vertex>, from: Int, path: List<BeamSegment>, dir: class_2350, origin: class_2338) {
        // Positions are checked relative to origin, the block being rendered; step is the unit
        // vector of dir.
        val o = coords(origin)
        val step = floatArrayOf(dir.method_10148().toFloat(), dir.method_10164().toFloat(), dir.method_10165().toFloat())
        path.zipWithNext().forEachIndexed { k, (s, e) ->
            val a = coords(s.pos).mapIndexed { i, c -> c - o[i] + 0.5f + if (k == 0) step[i] * 0.4f else 0f }
            val b = coords(e.pos).mapIndexed { i, c -> c - o[i] + 0.5f }
            // Splits the start point's 0xRRGGBB colour into three floats from 0 to 1; a segment
            // takes its colour and intensity from its start point.
            val rgb = listOf(s.color shr 16, s.color shr 8, s.color).map { (it and 255) / 255f }
            // Outer box: half-width 0.12, the path colour, alpha 0.35; inner core: half-width
            // 0.04, white, alpha 0.85.
            listOf(Triple(0.12f, rgb, 0.35f), Triple(0.04f, listOf(1f, 1f, 1f), 0.85f)).forEachIndexed { box, (r0, c, alpha) ->
                val q = v.subList(from + 48 * k + 24 * box, from + 48 * k + 24 * box + 24)
                // Both half-widths scale with intensity: at 14 the outer one is 0.12 × 14 / 15 =
                // 0.112.
                val r = r0 * s.intensity / 15f
                assertTrue(q.all { listOf(it.r, it.g, it.b) == c && it.a == alpha }, "colour of segment $k box $box")
                listOf<(class_4588.Vertex) -> Float>({ it.x }, { it.y }, { it.z }).forEachIndexed { i, axis ->
                    assertEquals(minOf(a[i], b[i]) - r, q.minOf(axis), 1e-5f, "segment $k box $box axis $i")
                    assertEquals(maxOf(a[i], b[i]) + r, q.maxOf(axis), 1e-5f, "segment $k box $box axis $i")
                }
            }
        }
    }

    @Test
    fun `each registered renderer draws its paths as coloured boxes with white cores`() {
        val world = newWorld()
        val player = playerIn(world)
        val east = class_2350.field_11034
        // Emitter -> magenta glass -> diverging lens; its left output feeds a converging lens.
        world.method_8501(pos(-1, 0, 0), class_2246.REDSTONE_BLOCK.method_9564())
        player.place(ModBlocks.BEAM_EMITTER, pos(0, 0, 0), class_2350.field_11039)
        // The glass tints the beam to 0xE0115F and lowers its intensity from 15 to 14, as the path
        // assertion shows.
        world.method_8501(pos(1, 0, 0), class_2246.STAINED_GLASS[class_1767.field_7958]!!.method_9564())
        player.place(ModBlocks.DIVERGING_LENS, pos(3, 0, 0), east)
        player.place(ModBlocks.CONVERGING_LENS, pos(3, 0, -2), east)
        player.place(ModBlocks.PRECISION_BEAM_EMITTER, pos(0, 0, 5), class_2350.field_11039)
        // The precision emitter is powered through the charged cell beside it rather than
        // redstone.
        player.place(ModBlocks.PHOTON_CELL, pos(-1, 0, 5), east)
        (world.method_8321(pos(-1, 0, 5)) as PhotonCellBlockEntity).addEnergy(1000)
        // These blocks end the diverging lens's right path, the converging lens's output and the
        // precision beam, so each path has a fixed length.
        for (p in listOf(pos(3, 0, 2), pos(5, 0, -2), pos(3, 0, 5))) world.method_8501(p, class_2246.field_10540.method_9564())
        world.tick(8)

        val emitter = world.method_8321(pos(0, 0, 0)) as BeamEmitterBlockEntity
        val diverging = world.method_8321(pos(3, 0, 0)) as DivergingLensBlockEntity
        val converging = world.method_8321(pos(3, 0, -2)) as ConvergingLensBlockEntity
        val precision = world.method_8321(pos(0, 0, 5)) as PrecisionBeamEmitterBlockEntity
        // Four path points: the emitter's and the glass's are white at 15, the two after the glass
        // tinted at 14.
        assertEquals(listOf(0xFFFFFF to 15, 0xFFFFFF to 15, 0xE0115F to 14, 0xE0115F to 14), emitter.beamPath.map { it.color to it.intensity })
        // The converging lens's output runs at 7, half the 14 that entered the diverging lens.
        assertEquals(List(3) { 0xE0115F to 7 }, converging.beamPath.map { it.color to it.intensity })

        val drawn = listOf(emitter, diverging, converging, precision).map { draw(it) }
        // 48 vertices per segment: 3, 4, 2 and 3 segments, the diverging lens drawing both of its
        // two-segment paths.
        assertEquals(listOf(144, 192, 96, 144), drawn.map { it.second.size })
        drawn.forEach { (layer, _) ->
            assertEquals("entity_translucent", layer?.name)
            assertEquals("spectrum:textures/block/white.png", layer?.texture.toString())
        }
        assertBeam(drawn[0].second, 0, emitter.beamPath, east, emitter.method_11016())
        assertBeam(drawn[1].second, 0, diverging.leftBeamPath, class_2350.field_11043, diverging.method_11016())
        // The right path's vertices follow the 96 of the left path.
        assertBeam(drawn[1].second, 96, diverging.rightBeamPath, class_2350.field_11035, diverging.method_11016())
        assertBeam(drawn[2].second, 0, converging.beamPath, east, converging.method_11016())
        assertBeam(drawn[3].second, 0, precision.beamPath, east, precision.method_11016())
        // First segment of the emitter, read off: starts 0.4 out of the block, 0.12 either side.
        assertEquals(0.78f, drawn[0].second.take(24).minOf { it.x }, 1e-5f)
        assertEquals(0.62f, drawn[0].second.take(24).maxOf { it.z }, 1e-5f)

        // Without power the path is cleared and nothing is drawn.
        world.method_8501(pos(-1, 0, 0), class_2246.field_10124.method_9564())
        // 4 ticks are enough for the unpowered emitter to clear its path.
        world.tick(4)
        assertEquals(0, draw(emitter).second.size)
    }

    @Test
    fun `texture generator writes the committed 16 x 16 block textures`() {
        // The generator writes to a relative path, so running it in a temporary directory keeps
        // its output out of the project.
        val dir = Files.createTempDirectory("textures").toFile()
        val java = File(System.getProperty("java.home"), "bin/java").path
        // Runs the generator's main in its own JVM with the test classpath, headless so the image
        // code needs no display.
        val process = ProcessBuilder(
            java, "-Djava.awt.headless=true", "-cp", System.getProperty("java.class.path"),
            "ru.pritetra.spectrum.datagen.TextureGeneratorKt"
        ).directory(dir).redirectErrorStream(true).start()
        // Reading all output before waiting keeps the child from stalling on a full pipe; the text
        // serves as the failure message if the exit code is not 0.
        val output = process.inputStream.bufferedReader().readText()
        assertTrue(process.waitFor(60, TimeUnit.SECONDS))
        assertEquals(0, process.exitValue(), output)

        val out = File(dir, "src/main/resources/assets/spectrum/textures/block")
        val names = listOf("emitter_side", "emitter_front", "mirror_side", "mirror_front", "receiver_side",
            "receiver_front", "receiver_front_on", "white").map { "$it.png" }
        // Exactly these eight files must be written, and no others.
        assertEquals(names.sorted(), out.list()!!.sorted())
        names.forEach { name ->
            val image = ImageIO.read(File(out, name))
            // The committed copy is read from the test classpath at the same relative path.
            val committed = ImageIO.read(javaClass.getResource("/assets/spectrum/textures/block/$name")!!)
            assertEquals(16 to 16, image.width to image.height, name)
            val pixels = image.getRGB(0, 0, 16, 16, null, 0, 16)
            assertTrue(pixels.contentEquals(committed.getRGB(0, 0, 16, 16, null, 0, 16)), "$name differs from the committed one")
            // -1 is 0xFFFFFFFF, opaque white, in every pixel of white.png.
            if (name == "white.png") assertTrue(pixels.all { it == -1 })
        }
        dir.deleteRecursively()
    }
}
