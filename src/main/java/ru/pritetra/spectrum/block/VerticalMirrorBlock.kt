/*
 * Defines a block whose only state is an eight-step rotation. Placement sets the rotation from the
 * player's horizontal facing. Each server-side use advances the rotation by one step and plays a
 * sound. The sound's pitch rises with the new step.
 */
package ru.pritetra.spectrum.block

import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1750
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2350
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2758
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3965
import net.minecraft.class_4970

class VerticalMirrorBlock(settings: class_4970.class_2251, val doubleSided: Boolean) : class_2248(settings) {
    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(ROTATION)
    }

    override fun method_9605(ctx: class_1750): class_2680? {
        val playerFacing = ctx.method_8042().method_10153()
        // Placement only yields 0 to 3, one per cardinal direction of the reversed facing; a
        // player looking south gets north, so 0. Any other value falls back to 0.
        val rot = when (playerFacing) {
            class_2350.field_11043 -> 0
            class_2350.field_11034 -> 1
            class_2350.field_11035 -> 2
            class_2350.field_11039 -> 3
            else -> 0
        }

        return method_9564().method_11657(ROTATION, rot)
    }

    @Deprecated("Deprecated in Java")
    override fun method_55766(
        state: class_2680,
        world: class_1937,
        pos: class_2338,
        player: class_1657,
        hit: class_3965
    ): class_1269 {
        if (world.field_9236) {
            return class_1269.field_5812
        }

        val currentRotation = state.method_11654(ROTATION)
        // Wraps after the last step, so 7 becomes 0. The pitch below then runs from 0.6 at step 0
        // to 0.95 at step 7.
        val nextRotation = (currentRotation + 1) % 8
        world.method_8652(pos, state.method_11657(ROTATION, nextRotation), 3)

        world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.3f, 0.6f + nextRotation * 0.05f)
        return class_1269.field_5812
    }

    companion object {
        val ROTATION: class_2758 = class_2758.method_11867("rotation", 0, 7)
    }

    init {
        method_9590(field_10647.method_11664().method_11657(ROTATION, 0))
    }
}
