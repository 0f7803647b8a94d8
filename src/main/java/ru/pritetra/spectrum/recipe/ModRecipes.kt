/*
 * Registers the photon recipe serializer and recipe type in the game's built-in registries, both
 * under the identifier spectrum:photon, as side effects of this object's initialization.
 */
package ru.pritetra.spectrum.recipe

import net.minecraft.class_1865
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3956
import net.minecraft.class_7923
import ru.pritetra.spectrum.Spectrum

object ModRecipes {
    val PHOTON_FURNACE_SERIALIZER: class_1865<PhotonRecipe> = class_2378.method_10230(
        class_7923.field_41189,
        class_2960.method_60655("spectrum", "photon"),
        PhotonRecipeSerializer()
    )

    val PHOTON_FURNACE_TYPE: class_3956<PhotonRecipe> = class_2378.method_10230(
        class_7923.field_41188,
        class_2960.method_60655("spectrum", "photon"),
        object : class_3956<PhotonRecipe> {
            override fun toString(): String = "photon"
        }
    )

    /**
     * Only logs, but calling it forces this object to initialize, which runs both registrations
     * above.
     */
    fun registerRecipes() {
        Spectrum.logger.info("Registering ModRecipes for spectrum")
    }
}
