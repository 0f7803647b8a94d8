/*
 * Returns the ticker, cast to the requested block entity type, only when both type objects are
 * equal; otherwise it returns null.
 */
package ru.pritetra.spectrum.util

import net.minecraft.class_2586
import net.minecraft.class_2591
import net.minecraft.class_5558

@Suppress("UNCHECKED_CAST")
fun <E : class_2586, A : class_2586> validateTicker(
    givenType: class_2591<A>,
    expectedType: class_2591<E>,
    ticker: class_5558<E>
): class_5558<A>? = if (expectedType == givenType) ticker as class_5558<A> else null
