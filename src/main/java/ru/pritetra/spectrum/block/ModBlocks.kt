/*
 * Builds and registers each block of the mod under the spectrum namespace, one property per block.
 * Every block gets settings that set its map colour, strength and sound group. The mirrors and
 * lenses also call the non-opaque setter. All registration happens in the object's initializer, in
 * declaration order, the first time anything touches ModBlocks. registerModBlocks exists so that
 * start-up code can trigger that step at a known moment.
 */
package ru.pritetra.spectrum.block

import net.minecraft.class_2248
import net.minecraft.class_2378
import net.minecraft.class_2498
import net.minecraft.class_2960
import net.minecraft.class_3620
import net.minecraft.class_4970
import net.minecraft.class_7923

import ru.pritetra.spectrum.Spectrum

object ModBlocks {

    /**
     * The beam emitter has strength 3.5 and uses the same sound group as the photon furnace, which
     * differs from every other block here.
     */
    val BEAM_EMITTER = registerBlock(
        "beam_emitter",
        BeamEmitterBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16023)
                .method_9632(3.5f)
                .method_9626(class_2498.field_11544)
        )
    )

    /**
     * The single- and double-sided mirrors have identical settings, so as far as block settings go
     * they differ only through the doubleSided flag passed to MirrorBlock.
     */
    val MIRROR = registerBlock(
        "mirror",
        MirrorBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9632(2.0f)
                .method_9626(class_2498.field_11533)
                .method_22488(),
            doubleSided = false
        )
    )

    val DOUBLE_SIDED_MIRROR = registerBlock(
        "double_sided_mirror",
        MirrorBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9632(2.0f)
                .method_9626(class_2498.field_11533)
                .method_22488(),
            doubleSided = true
        )
    )

    /**
     * The vertical variants repeat the mirror settings with VerticalMirrorBlock, and each name
     * becomes its own spectrum identifier.
     */
    val VERTICAL_MIRROR = registerBlock(
        "vertical_mirror",
        VerticalMirrorBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9632(2.0f)
                .method_9626(class_2498.field_11533)
                .method_22488(),
            doubleSided = false
        )
    )

    val DOUBLE_SIDED_VERTICAL_MIRROR = registerBlock(
        "double_sided_vertical_mirror",
        VerticalMirrorBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9632(2.0f)
                .method_9626(class_2498.field_11533)
                .method_22488(),
            doubleSided = true
        )
    )

    /**
     * The receiver has strength 3.0 and no non-opaque call, unlike the mirrors and lenses.
     */
    val BEAM_RECEIVER = registerBlock(
        "beam_receiver",
        BeamReceiverBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15994)
                .method_9632(3.0f)
                .method_9626(class_2498.field_11533)
        )
    )

    /**
     * The lenses sit between mirrors and receivers in hardness at 2.5 and are non-opaque. Their
     * block classes attach block entities that tick on the server.
     */
    val CONVERGING_LENS = registerBlock(
        "converging_lens",
        ConvergingLensBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9632(2.5f)
                .method_9626(class_2498.field_11533)
                .method_22488()
        )
    )

    val DIVERGING_LENS = registerBlock(
        "diverging_lens",
        DivergingLensBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16005)
                .method_9632(2.5f)
                .method_9626(class_2498.field_11533)
                .method_22488()
        )
    )

    /**
     * The solar collector uses the same map colour, strength and sound as the receiver and the
     * photon absorber.
     */
    val SOLAR_COLLECTOR = registerBlock(
        "solar_collector",
        SolarCollectorBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15994)
                .method_9632(3.0f)
                .method_9626(class_2498.field_11533)
        )
    )

    /**
     * The photon cell shares its map colour only with the accumulator core.
     */
    val PHOTON_CELL = registerBlock(
        "photon_cell",
        PhotonCellBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15984)
                .method_9632(3.5f)
                .method_9626(class_2498.field_11533)
        )
    )

    val PHOTON_ABSORBER = registerBlock(
        "photon_absorber",
        PhotonAbsorberBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15994)
                .method_9632(3.0f)
                .method_9626(class_2498.field_11533)
        )
    )

    /**
     * The accumulator wall and core are the hardest blocks here, both at strength 4.0.
     */
    val ACCUMULATOR_WALL = registerBlock(
        "accumulator_wall",
        AccumulatorWallBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16023)
                .method_9632(4.0f)
                .method_9626(class_2498.field_11533)
        )
    )

    val ACCUMULATOR_CORE = registerBlock(
        "accumulator_core",
        AccumulatorCoreBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15984)
                .method_9632(4.0f)
                .method_9626(class_2498.field_11533)
        )
    )

    /**
     * The precision emitter matches the beam emitter's map colour and strength but uses the common
     * sound group.
     */
    val PRECISION_BEAM_EMITTER = registerBlock(
        "precision_beam_emitter",
        PrecisionBeamEmitterBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16023)
                .method_9632(3.5f)
                .method_9626(class_2498.field_11533)
        )
    )

    val PHOTON_FURNACE = registerBlock(
        "photon_furnace",
        PhotonFurnaceBlock(
            class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_16023)
                .method_9632(3.5f)
                .method_9626(class_2498.field_11544)
        )
    )

    /**
     * Registration returns the block it was given, so each property holds the registered instance.
     * Because the declared type is the base block type, callers that need subclass members such as
     * doubleSided must cast.
     */
    private fun registerBlock(name: String, block: class_2248): class_2248 =
        class_2378.method_10230(
            class_7923.field_41175,
            class_2960.method_60655("spectrum", name),
            block
        )

    /**
     * The body only logs. Calling it is what forces the object to initialize, and that runs every
     * registerBlock call above exactly once.
     */
    fun registerModBlocks() {
        Spectrum.logger.info("Registering ModBlocks for spectrum")
    }
}
