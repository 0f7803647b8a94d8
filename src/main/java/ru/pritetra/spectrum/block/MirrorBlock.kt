/*
 * Defines a mirror block whose orientation is one of eight rotation steps. Placement derives the
 * step from the player's yaw. Each use on the server advances the step by one and plays a sound
 * whose pitch follows the new step.
 */
package ru.pritetra.spectrum.block

import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1750
import net.minecraft.class_1937
import net.minecraft.class_2248
import net.minecraft.class_2338
import net.minecraft.class_2680
import net.minecraft.class_2689
import net.minecraft.class_2758
import net.minecraft.class_3417
import net.minecraft.class_3419
import net.minecraft.class_3532
import net.minecraft.class_3965
import net.minecraft.class_4970

class MirrorBlock(settings: class_4970.class_2251, val doubleSided: Boolean) : class_2248(settings) {
    companion object {
        /**
         * The values run from 0 to 7, and each step covers 45 degrees of yaw.
         */
        val ROTATION: class_2758 = class_2758.method_11867("rotation", 0, 7)
    }

    init {
        method_9590(field_10647.method_11664().method_11657(ROTATION, 0))
    }

    override fun method_9515(builder: class_2689.class_2690<class_2248, class_2680>) {
        builder.method_11667(ROTATION)
    }

    override fun method_9605(ctx: class_1750): class_2680? {
        val player = ctx.method_8036()
        // With no player in the context, the yaw is 0 and the rotation comes out as 0.
        val yaw = player?.method_36454() ?: 0f
        // Map the player's yaw onto one of 8 rotation steps
        val rot = class_3532.method_15375(yaw * 8f / 360f + 0.5f) and 7
        // Adding 0.5 rounds to the nearest step, and masking with 7 wraps negative results. Yaw 90
        // gives floor(2.5)=2. Yaw -45 gives floor(-0.5)=-1, and -1 and 7 is 7.
        return method_9564().method_11657(ROTATION, rot)
    }

    @Deprecated("Deprecated in Java")
    override fun method_55766(state: class_2680, world: class_1937, pos: class_2338, player: class_1657, hit: class_3965): class_1269 {
        // The client reports success without touching state, and the server makes the change and
        // syncs it.
        if (world.field_9236) {
            return class_1269.field_5812
        }
        val r = state.method_11654(ROTATION)
        // Wraps from 7 back to 0.
        val newRot = (r + 1) % 8
        // Flag 3: notify neighbours and send the change to clients
        world.method_8652(pos, state.method_11657(ROTATION, newRot), 3)
        // Pitch rises with the new step, from 0.6 at step 0 to 0.95 at step 7. The null player
        // means no one is excluded from hearing it.
        world.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.3f, 0.6f + newRot * 0.05f)
        return class_1269.field_5812
    }
}
