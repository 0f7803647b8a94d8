/*
 * Turns a list of beam points into box-shaped geometry. renderBeamPath walks consecutive pairs of
 * points and works out a color, a thickness and block-centered coordinates for each pair. It then
 * calls drawBeamSegment twice per pair: first a wide tinted shell, then a thin white core.
 * drawBeamSegment expands the pair into an axis-aligned box and writes its six faces through
 * vertex into the caller's consumer. Nothing is kept between calls.
 */
package ru.pritetra.spectrum.client.renderer

import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_4587
import net.minecraft.class_4588
import net.minecraft.class_4608

import org.joml.Matrix4f

import ru.pritetra.spectrum.util.BeamConstants
import ru.pritetra.spectrum.util.BeamSegment

object BeamRenderHelper {

    /**
     * Points are placed relative to origin, so the caller's matrix stack must already be
     * positioned at that block. firstDirection only moves the start of the first segment.
     */
    fun renderBeamPath(
        path: List<BeamSegment>,
        origin: class_2338,
        firstDirection: class_2350,
        matrices: class_4587,
        consumer: class_4588
    ) {
        // An empty list or a single point gives no pair to draw.
        if (path.size < 2) return

        // zipWithNext yields n-1 pairs for n points, so index 0 is the segment that leaves the
        // source block.
        path.zipWithNext().forEachIndexed { index, (startPoint, endPoint) ->
            val baseColor = startPoint.color
            // Color is read from the pair's start point as 0xRRGGBB. For example, 0xFF8000 gives
            // r=1.0, g≈0.50 and b=0.0.
            val r = ((baseColor shr 16) and 255) / 255f
            val g = ((baseColor shr 8) and 255) / 255f
            val b = (baseColor and 255) / 255f

            // Вычисляем "сырую" силу сегмента
            val intensityScale = startPoint.intensity.toFloat() / BeamConstants.BASE_BEAM_INTENSITY

            // Ограничиваем максимальную силу луча
            val finalScale = intensityScale.coerceAtMost(2.0f)

            // Adding 0.5 moves each point from the block corner to the block center. On the first
            // segment only, the start is pushed 0.4 of a block along firstDirection. Facing +X,
            // the start lands at x=0.9, near the face of the origin block rather than its middle.
            val startX = (startPoint.pos.method_10263() - origin.method_10263()).toFloat() + 0.5f + if (index == 0) firstDirection.method_10148() * 0.4f else 0.0f
            val startY = (startPoint.pos.method_10264() - origin.method_10264()).toFloat() + 0.5f + if (index == 0) firstDirection.method_10164() * 0.4f else 0.0f
            val startZ = (startPoint.pos.method_10260() - origin.method_10260()).toFloat() + 0.5f + if (index == 0) firstDirection.method_10165() * 0.4f else 0.0f

            val endX = (endPoint.pos.method_10263() - origin.method_10263()).toFloat() + 0.5f
            val endY = (endPoint.pos.method_10264() - origin.method_10264()).toFloat() + 0.5f
            val endZ = (endPoint.pos.method_10260() - origin.method_10260()).toFloat() + 0.5f

            // Рисуем внешнее "ядро" луча (полупрозрачное)
            val outerRadius = 0.12f * finalScale
            // finalScale is intensity divided by BASE_BEAM_INTENSITY, capped at 2.0, with no lower
            // bound. At the base intensity the radii are 0.12 and 0.04. At triple the base, the
            // scale is cut to 2.0, giving 0.24 and 0.08.
            drawBeamSegment(matrices, consumer, startX, startY, startZ, endX, endY, endZ, outerRadius, r, g, b, 0.35f)

            // Рисуем внутреннюю "сердцевину" луча (более яркую)
            val innerRadius = 0.04f * finalScale
            // The core uses the same endpoints with a third of the radius, in white and at higher
            // alpha. This leaves the shell's color showing around a bright center.
            drawBeamSegment(matrices, consumer, startX, startY, startZ, endX, endY, endZ, innerRadius, 1.0f, 1.0f, 1.0f, 0.85f)
        }
    }

    /**
     * The box covers both endpoints on every axis and is widened by radius on each side, so it
     * looks like a thin bar only when the two ends differ along one axis. Example: from
     * (0.5,0.5,0.9) to (5.5,0.5,0.5) with radius 0.12, the box covers x 0.38..5.62, y 0.38..0.62
     * and z 0.38..1.02.
     */
    fun drawBeamSegment(
        matrices: class_4587, consumer: class_4588,
        x1: Float, y1: Float, z1: Float,
        x2: Float, y2: Float, z2: Float,
        radius: Float,
        r: Float, g: Float, b: Float, a: Float
    ) {
        // Twenty-four vertices follow, four per face. Each face has its own outward normal, and
        // its corner UVs run from 0 to 1.
        val matrix = matrices.method_23760()
        val posMatrix = matrix.method_23761()

        val minX = minOf(x1, x2) - radius
        val maxX = maxOf(x1, x2) + radius
        val minY = minOf(y1, y2) - radius
        val maxY = maxOf(y1, y2) + radius
        val minZ = minOf(z1, z2) - radius
        val maxZ = maxOf(z1, z2) + radius

        // Передняя и задняя грани
        vertex(consumer, posMatrix, matrix, minX, minY, minZ, r, g, b, a, 0f, 1f, 0f, 0f, -1f)
        vertex(consumer, posMatrix, matrix, maxX, minY, minZ, r, g, b, a, 1f, 1f, 0f, 0f, -1f)
        vertex(consumer, posMatrix, matrix, maxX, maxY, minZ, r, g, b, a, 1f, 0f, 0f, 0f, -1f)
        vertex(consumer, posMatrix, matrix, minX, maxY, minZ, r, g, b, a, 0f, 0f, 0f, 0f, -1f)
        vertex(consumer, posMatrix, matrix, minX, minY, maxZ, r, g, b, a, 0f, 1f, 0f, 0f, 1f)
        vertex(consumer, posMatrix, matrix, minX, maxY, maxZ, r, g, b, a, 0f, 0f, 0f, 0f, 1f)
        vertex(consumer, posMatrix, matrix, maxX, maxY, maxZ, r, g, b, a, 1f, 0f, 0f, 0f, 1f)
        vertex(consumer, posMatrix, matrix, maxX, minY, maxZ, r, g, b, a, 1f, 1f, 0f, 0f, 1f)
        // Левая и правая грани
        vertex(consumer, posMatrix, matrix, minX, minY, minZ, r, g, b, a, 0f, 1f, -1f, 0f, 0f)
        vertex(consumer, posMatrix, matrix, minX, maxY, minZ, r, g, b, a, 0f, 0f, -1f, 0f, 0f)
        vertex(consumer, posMatrix, matrix, minX, maxY, maxZ, r, g, b, a, 1f, 0f, -1f, 0f, 0f)
        vertex(consumer, posMatrix, matrix, minX, minY, maxZ, r, g, b, a, 1f, 1f, -1f, 0f, 0f)
        vertex(consumer, posMatrix, matrix, maxX, minY, minZ, r, g, b, a, 0f, 1f, 1f, 0f, 0f)
        vertex(consumer, posMatrix, matrix, maxX, minY, maxZ, r, g, b, a, 1f, 1f, 1f, 0f, 0f)
        vertex(consumer, posMatrix, matrix, maxX, maxY, maxZ, r, g, b, a, 1f, 0f, 1f, 0f, 0f)
        vertex(consumer, posMatrix, matrix, maxX, maxY, minZ, r, g, b, a, 0f, 0f, 1f, 0f, 0f)
        // Верхняя и нижняя грани
        vertex(consumer, posMatrix, matrix, minX, minY, minZ, r, g, b, a, 0f, 1f, 0f, -1f, 0f)
        vertex(consumer, posMatrix, matrix, minX, minY, maxZ, r, g, b, a, 1f, 1f, 0f, -1f, 0f)
        vertex(consumer, posMatrix, matrix, maxX, minY, maxZ, r, g, b, a, 1f, 0f, 0f, -1f, 0f)
        vertex(consumer, posMatrix, matrix, maxX, minY, minZ, r, g, b, a, 0f, 0f, 0f, -1f, 0f)
        vertex(consumer, posMatrix, matrix, minX, maxY, minZ, r, g, b, a, 0f, 1f, 0f, 1f, 0f)
        vertex(consumer, posMatrix, matrix, maxX, maxY, minZ, r, g, b, a, 1f, 1f, 0f, 1f, 0f)
        vertex(consumer, posMatrix, matrix, maxX, maxY, maxZ, r, g, b, a, 1f, 0f, 0f, 1f, 0f)
        vertex(consumer, posMatrix, matrix, minX, maxY, maxZ, r, g, b, a, 0f, 0f, 0f, 1f, 0f)
    }

    private fun vertex(
        consumer: class_4588,
        matrix: Matrix4f,
        entry: class_4587.class_4665,
        x: Float, y: Float, z: Float,
        r: Float, g: Float, b: Float, a: Float,
        u: Float, v: Float,
        normalX: Float, normalY: Float, normalZ: Float
    ) {
        // Every vertex gets the same overlay constant and the constant 0xF000F0. Neither comes
        // from the light or overlay arguments the renderers receive.
        consumer.method_22918(matrix, x, y, z)
            .method_22915(r, g, b, a)
            .method_22913(u, v)
            .method_22922(class_4608.field_21444)
            .method_60803(0xF000F0)
            .method_60831(entry, normalX, normalY, normalZ)
    }
}
