/*
 * Standalone program that draws eight 16x16 ARGB block textures with java.awt and writes them as
 * PNG files into the mod's block texture folder. If a SPECTRUM.png file exists, it then rescales
 * that file to 256x256 and overwrites it. Every texture follows the same steps: create the image,
 * take its graphics, fill the base colour, draw details, dispose, write. Shapes are painted in
 * order, so later shapes cover earlier ones. All paths are relative, so the program must run with
 * the project root as its working directory, and files with the same names are overwritten.
 */
package ru.pritetra.spectrum.datagen

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

// Простая утилита для генерации базовых 16x16 текстур
// Запусти эту функцию, чтобы создать текстуры для всех блоков Spectrum
fun main() {
    val dirPath = "src/main/resources/assets/spectrum/textures/block"
    val dir = File(dirPath)
    // mkdirs also creates missing parent folders. Its boolean result is ignored, so a failure only
    // shows up later when ImageIO.write throws.
    if (!dir.exists()) dir.mkdirs()

    println("Generating Spectrum textures...")

    // 1. emitter_side.png (Темно-серый корпус с насечками)
    val emitterSide = BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)
    val gES = emitterSide.createGraphics()
    gES.color = Color(58, 61, 64) // Основной цвет
    gES.fillRect(0, 0, 16, 16)
    gES.color = Color(34, 36, 38) // Тень / Рамка
    // drawRect with width and height 15 strokes pixels 0 to 15 inclusive, which is exactly the
    // outermost ring of the 16-pixel image. With 16, the right and bottom edges would fall outside
    // the image.
    gES.drawRect(0, 0, 15, 15)
    gES.color = Color(79, 82, 87) // Блик
    // These lines sit at rows 4 and 11 and span columns 2 to 13, leaving a two-pixel margin inside
    // the border.
    gES.drawLine(2, 4, 13, 4)
    gES.drawLine(2, 11, 13, 11)
    gES.dispose()
    ImageIO.write(emitterSide, "png", File(dir, "emitter_side.png"))

    // 2. emitter_front.png (Оптика с голубым лучом)
    val emitterFront = BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)
    val gEF = emitterFront.createGraphics()
    gEF.color = Color(58, 61, 64)
    gEF.fillRect(0, 0, 16, 16)
    gEF.color = Color(24, 26, 27) // Линза
    // The lens (12 wide at offset 2) and the beam (8 wide at offset 4) are both centred on 8,8.
    // The 2x2 white square at 5,5 lands in the beam's upper left.
    gEF.fillOval(2, 2, 12, 12)
    gEF.color = Color(0, 210, 255) // Сам луч (Голубой, яркий)
    gEF.fillOval(4, 4, 8, 8)
    gEF.color = Color(255, 255, 255) // Центр блика
    gEF.fillRect(5, 5, 2, 2)
    gEF.dispose()
    ImageIO.write(emitterFront, "png", File(dir, "emitter_front.png"))

    // 3. mirror_side.png (Рама зеркала)
    val mirrorSide = BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)
    val gMS = mirrorSide.createGraphics()
    gMS.color = Color(90, 93, 96) // Хром
    gMS.fillRect(0, 0, 16, 16)
    gMS.color = Color(58, 61, 64)
    gMS.drawRect(0, 0, 15, 15)
    gMS.color = Color(122, 125, 128) // Блик хрома
    // An 8x8 fill at offset 4 covers pixels 4 to 11, which centres it in the frame.
    gMS.fillRect(4, 4, 8, 8)
    gMS.dispose()
    ImageIO.write(mirrorSide, "png", File(dir, "mirror_side.png"))

    // 4. mirror_front.png (Само зеркало, слегка голубоватое с диагональной рамкой)
    val mirrorFront = BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)
    val gMF = mirrorFront.createGraphics()
    gMF.color = Color(90, 93, 96)
    gMF.fillRect(0, 0, 16, 16) // Рама
    gMF.color = Color(16, 16, 16)
    // A rectangle from 1 with size 13 strokes pixels 1 to 14, giving a dark ring one pixel in from
    // the edge. The glass fill from 2 to 13 sits just inside it.
    gMF.drawRect(1, 1, 13, 13)
    gMF.color = Color(128, 208, 255) // Само зеркало (Световое стекло)
    gMF.fillRect(2, 2, 12, 12)
    gMF.color = Color(181, 229, 255) // Диагональный блик
    // Each highlight line runs from lower left to upper right, and all three stay inside the glass
    // area from 2 to 13.
    gMF.drawLine(2, 6, 6, 2)
    gMF.drawLine(2, 10, 10, 2)
    gMF.drawLine(6, 13, 13, 6)
    gMF.dispose()
    ImageIO.write(mirrorFront, "png", File(dir, "mirror_front.png"))

    // 5. receiver_side.png (Деревянная рама)
    val receiverSide = BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)
    val gRS = receiverSide.createGraphics()
    gRS.color = Color(139, 90, 43) // Дуб
    gRS.fillRect(0, 0, 16, 16)
    gRS.color = Color(92, 58, 26) // Тень в текстуре
    gRS.drawRect(0, 0, 15, 15)
    gRS.color = Color(160, 112, 61) // Блик
    gRS.drawLine(2, 2, 13, 2)
    // Both lines start at 2,2, forming an L-shaped highlight along the top and left.
    gRS.drawLine(2, 2, 2, 13)
    gRS.dispose()
    ImageIO.write(receiverSide, "png", File(dir, "receiver_side.png"))

    // 6. receiver_front.png (Выключенная красная линза)
    val receiverFrontOff = BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)
    val gRFO = receiverFrontOff.createGraphics()
    gRFO.color = Color(139, 90, 43)
    gRFO.fillRect(0, 0, 16, 16) // Рама блока
    gRFO.color = Color(61, 26, 0) // Рама линзы
    gRFO.fillOval(3, 3, 10, 10)
    gRFO.color = Color(90, 16, 16) // Стекло (потухшее)
    gRFO.fillOval(5, 5, 6, 6)
    gRFO.dispose()
    // This unlit lens uses the same oval geometry as receiver_front_on.png below. The lit version
    // only swaps in brighter colours and adds a 2x2 core at 7,7, so switching between the two
    // keeps the outline in place.
    ImageIO.write(receiverFrontOff, "png", File(dir, "receiver_front.png"))

    // 7. receiver_front_on.png (Включенная яркая линза)
    val receiverFrontOn = BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)
    val gRFN = receiverFrontOn.createGraphics()
    gRFN.color = Color(139, 90, 43)
    gRFN.fillRect(0, 0, 16, 16)
    gRFN.color = Color(109, 26, 0)
    gRFN.fillOval(3, 3, 10, 10)
    gRFN.color = Color(255, 51, 51) // Свечение
    gRFN.fillOval(5, 5, 6, 6)
    gRFN.color = Color(255, 136, 136) // Ядро свечения
    gRFN.fillOval(7, 7, 2, 2)
    gRFN.dispose()
    ImageIO.write(receiverFrontOn, "png", File(dir, "receiver_front_on.png"))

    // 8. white.png (Чистый белый квадрат)
    val white = BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB)
    val gW = white.createGraphics()
    gW.color = Color.WHITE
    gW.fillRect(0, 0, 16, 16)
    gW.dispose()
    ImageIO.write(white, "png", File(dir, "white.png"))

    println("Spectrum textures generated successfully!")

    // Автоматическое сжатие логотипа (файл перезаписывается)
    val logoFile = File("SPECTRUM.png")
    // When the logo file is absent, this step is skipped without any message.
    if (logoFile.exists()) {
        println("Found SPECTRUM.png, starting compression...")
        try {
            // ImageIO.read returns null when no installed reader accepts the file; in that case
            // nothing is written.
            val image = ImageIO.read(logoFile)
            if (image != null) {
                // Ресайзим до 256x256
                val size = 256
                val resized = BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB)
                val g = resized.createGraphics()
                // The image is scaled to 256x256 whatever the source size, so a non-square logo is
                // stretched and a smaller one is enlarged.
                g.drawImage(image, 0, 0, size, size, null)
                g.dispose()
                // This overwrites the source file itself. The size shown is whole kilobytes,
                // truncated, so 1500 bytes prints as 1 KB.
                ImageIO.write(resized, "png", logoFile)
                println("SPECTRUM.png compressed successfully! New size: ${logoFile.length() / 1024} KB")
            }
        } catch (e: Exception) {
            // Any exception from reading, scaling or writing ends up here and is only printed, so
            // the program still finishes normally.
            println("Failed to compress logo: ${e.message}")
        }
    }
}
