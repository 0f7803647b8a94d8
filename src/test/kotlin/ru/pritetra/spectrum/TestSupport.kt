package ru.pritetra.spectrum

import net.fabricmc.loader.StandInLauncher
import net.minecraft.class_1657
import net.minecraft.class_2338
import net.minecraft.class_3218

/** Starts the mod once per test run through fabric.mod.json's entrypoints, as the loader does. */
fun startMod() = StandInLauncher.start()

/** A fresh stand-in server world, after the mod has started. */
fun newWorld(): class_3218 {
    startMod()
    return class_3218()
}

fun pos(x: Int, y: Int, z: Int) = class_2338(x, y, z)

/** A player standing near the origin of the world. */
fun playerIn(world: class_3218) = class_1657(world, 0.5, 1.0, 0.5)
