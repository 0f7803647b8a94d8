/*
 * Builds a fixed-size integer store for the client side of screen handlers; reads outside it
 * return 0 and writes outside it are ignored.
 */
package ru.pritetra.spectrum.screen

import net.minecraft.class_3913

fun clientPropertyDelegate(size: Int): class_3913 = object : class_3913 {
    private val data = IntArray(size)
    override fun method_17390(index: Int): Int = if (index in data.indices) data[index] else 0
    override fun method_17391(index: Int, value: Int) {
        if (index in data.indices) data[index] = value
    }
    override fun method_17389(): Int = size
}
