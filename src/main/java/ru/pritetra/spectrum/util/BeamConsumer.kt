/*
 * Defines the callback a block uses to receive a beam payload at a position, along with its
 * incoming direction and tick.
 */
package ru.pritetra.spectrum.util

import net.minecraft.class_1937
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2680

interface BeamConsumer {
    fun receiveBeam(
        world: class_1937,
        pos: class_2338,
        state: class_2680,
        payload: BeamPayload,
        incomingDirection: class_2350,
        tick: Long
    )
}
