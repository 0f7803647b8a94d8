/*
 * Converts photon recipes to and from two forms, both exposed through the serializer methods: a
 * map codec for data-driven recipe files and a packet codec for network buffers. Both paths
 * rebuild the recipe through its constructor, so its range checks apply to loaded and received
 * data alike. The band is stored as its name and resolved back with WavelengthBand.fromNameOrNull,
 * and an unknown name throws instead of producing a recipe.
 */
package ru.pritetra.spectrum.recipe

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import io.netty.handler.codec.DecoderException
import net.minecraft.class_1799
import net.minecraft.class_1856
import net.minecraft.class_1865
import net.minecraft.class_7923
import net.minecraft.class_7924
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139
import ru.pritetra.spectrum.util.WavelengthBand
import java.util.Optional

class PhotonRecipeSerializer : class_1865<PhotonRecipe> {
    override fun method_53736(): MapCodec<PhotonRecipe> = CODEC

    override fun method_56104(): class_9139<class_9129, PhotonRecipe> = PACKET_CODEC

    companion object {
        /**
         * Recipe files must supply every field except remainderItem; the ints are taken as they
         * are here and are range-checked only by the PhotonRecipe constructor.
         */
        val CODEC: MapCodec<PhotonRecipe> =
            RecordCodecBuilder.mapCodec { instance ->
                instance
                    .group(
                        class_1856.field_46096.fieldOf("input").forGetter { it.input },
                        class_1799.field_24671.fieldOf("result").forGetter { it.result },
                        class_7923.field_41178.method_39673().optionalFieldOf("remainderItem").forGetter {
                            // A null remainder is written by leaving out the field, and a missing
                            // field decodes back to null.
                            Optional.ofNullable(it.remainderItem)
                        },
                        Codec.STRING.fieldOf("requiredBand").forGetter { it.requiredBand.name },
                        Codec.INT.fieldOf("minIntensity").forGetter { it.minIntensity },
                        Codec.INT.fieldOf("totalEnergy").forGetter { it.totalEnergy },
                        Codec.INT.fieldOf("duration").forGetter { it.duration },
                    ).apply(instance) { input, result, remainderItem, requiredBand, minIntensity, totalEnergy, duration ->
                        PhotonRecipe(
                            input = input,
                            result = result,
                            remainderItem = remainderItem.orElse(null),
                            requiredBand =
                                WavelengthBand.fromNameOrNull(requiredBand)
                                    ?: throw IllegalArgumentException("Unknown wavelength band: $requiredBand"),
                            minIntensity = minIntensity,
                            totalEnergy = totalEnergy,
                            duration = duration,
                        )
                    }
            }

        /**
         * Encode and decode must handle the fields in the same order: ingredient, result, optional
         * remainder, band name, then three varints.
         */
        val PACKET_CODEC: class_9139<class_9129, PhotonRecipe> =
            object : class_9139<class_9129, PhotonRecipe> {
                override fun encode(
                    buf: class_9129,
                    recipe: PhotonRecipe,
                ) {
                    class_1856.field_48355.encode(buf, recipe.input)
                    class_1799.field_48349.encode(buf, recipe.result)
                    // Writes a presence flag and then, only when a remainder is set, the item's
                    // registry entry.
                    class_9135
                        .method_56382(class_9135.method_56365(class_7924.field_41197))
                        .encode(buf, Optional.ofNullable(recipe.remainderItem))
                    buf.method_10814(recipe.requiredBand.name)
                    // A varint uses one byte per seven bits, so 1000 takes two bytes and the
                    // largest allowed totalEnergy, 1000000000, takes five.
                    buf.method_10804(recipe.minIntensity)
                    buf.method_10804(recipe.totalEnergy)
                    buf.method_10804(recipe.duration)
                }

                override fun decode(buf: class_9129): PhotonRecipe {
                    val input = class_1856.field_48355.decode(buf)
                    val result = class_1799.field_48349.decode(buf)
                    val remainderItem =
                        class_9135
                            .method_56382(class_9135.method_56365(class_7924.field_41197))
                            .decode(buf)
                            .orElse(null)
                    // A band name longer than 32 characters is rejected while reading.
                    val requiredBandName = buf.method_10800(32)
                    // Kotlin evaluates named arguments in the order they are written, so the three
                    // varint reads happen as minIntensity, totalEnergy, duration, matching encode;
                    // reordering these lines would swap the values.
                    return PhotonRecipe(
                        input = input,
                        result = result,
                        remainderItem = remainderItem,
                        requiredBand =
                            WavelengthBand.fromNameOrNull(requiredBandName)
                                ?: throw DecoderException("Unknown wavelength band: $requiredBandName"),
                        minIntensity = buf.method_10816(),
                        totalEnergy = buf.method_10816(),
                        duration = buf.method_10816(),
                    )
                }
            }
    }
}
