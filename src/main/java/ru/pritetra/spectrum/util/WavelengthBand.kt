package ru.pritetra.spectrum.util

enum class WavelengthBand(val displayName: String, val color: Int) {
    INFRARED("IR", 0xFF6600),
    RED("RED", 0xFF0000),
    GREEN("GRN", 0x00FF00),
    BLUE("BLU", 0x0000FF),
    ULTRAVIOLET("UV", 0xAA00FF),
    WHITE("WHT", 0xFFFFFF);

    companion object {
        /**
         * Maps a color to its wavelength band. An exact match on the band color wins;
         * otherwise strongly red, green or blue colors map to that band and the rest to WHITE.
         */
        fun fromColor(rgb: Int): WavelengthBand {
            // The mask drops the alpha byte, so 0xFFFF0000 matches RED exactly. INFRARED and
            // ULTRAVIOLET are reached only through this exact match.
            val exactMatch = entries.firstOrNull { it.color == (rgb and 0xFFFFFF) }
            if (exactMatch != null) return exactMatch

            val r = (rgb shr 16) and 0xFF
            val g = (rgb shr 8) and 0xFF
            val b = rgb and 0xFF

            return when {
                // For example, 0xC83214 (200, 50, 20) maps to RED.
                r > 180 && g < 80 && b < 80 -> RED
                g > 180 && r < 80 && b < 80 -> GREEN
                b > 180 && r < 80 && g < 80 -> BLUE
                else -> WHITE
            }
        }

        fun fromOrdinal(ordinal: Int): WavelengthBand {
            // Any out-of-range ordinal, negative included, yields WHITE instead of throwing.
            return entries.getOrElse(ordinal) { WHITE }
        }

        /**
         * Maps an enum name string (e.g. "RED", "INFRARED") to a WavelengthBand, ignoring case.
         * Returns null if the name does not match any band.
         */
        fun fromNameOrNull(name: String): WavelengthBand? =
            entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
