/*
 * Defines a recipe that turns one ingredient stack into a result, and carries the wavelength band,
 * minimum intensity, total energy and duration that the processing must meet. The constructor
 * validates the fields, matching checks only input slot 0, and the recipe reports the serializer
 * and type registered in ModRecipes.
 */
package ru.pritetra.spectrum.recipe

import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1856
import net.minecraft.class_1860
import net.minecraft.class_1865
import net.minecraft.class_1937
import net.minecraft.class_3956
import net.minecraft.class_7225
import net.minecraft.class_9696
import ru.pritetra.spectrum.util.WavelengthBand

class PhotonRecipe(
    val input: class_1856,
    val result: class_1799,
    val remainderItem: class_1792?,
    val requiredBand: WavelengthBand,
    val minIntensity: Int,
    val totalEnergy: Int,
    val duration: Int,
) : class_1860<class_9696> {
    /**
     * Both codecs build recipes through this constructor, so an empty result or an out-of-range
     * number, such as duration 0, fails with IllegalArgumentException.
     */
    init {
        require(!result.method_7960()) { "Photon recipe result must not be empty" }
        require(minIntensity in 1..1_000_000) { "minIntensity must be between 1 and 1000000" }
        require(totalEnergy in 1..1_000_000_000) { "totalEnergy must be between 1 and 1000000000" }
        require(duration in 1..1_000_000) { "duration must be between 1 and 1000000" }
    }

    // Matches when the stack in slot 0 satisfies the input ingredient
    override fun method_8115(
        input: class_9696,
        world: class_1937,
    ): Boolean = this.input.method_8093(input.method_59984(0))

    // Produces a copy of the result stack
    override fun method_8116(
        input: class_9696,
        registries: class_7225.class_7874,
    ): class_1799 = result.method_7972()

    /**
     * Any grid size is accepted, since matching looks only at the single input slot.
     */
    override fun method_8113(
        width: Int,
        height: Int,
    ): Boolean = true

    /**
     * Returns the stored stack itself rather than a copy, unlike method_8116.
     */
    override fun method_8110(registries: class_7225.class_7874): class_1799 = result

    override fun method_8119(): class_1865<*> = ModRecipes.PHOTON_FURNACE_SERIALIZER

    override fun method_17716(): class_3956<*> = ModRecipes.PHOTON_FURNACE_TYPE
}
