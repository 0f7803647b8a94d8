@file:JvmName("PhotonFurnaceScreenHandlerKt")

package ru.pritetra.spectrum.screen

/**
 * Joins low and high 16-bit words into a non-negative Int, clamping above Int.MAX_VALUE. For
 * example, 0xFFFF, 0xFFFF gives 2147483647.
 */
fun joinWords(low: Int, high: Int): Int =
    (((high and 0xFFFF).toLong() shl 16) or (low and 0xFFFF).toLong()).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
