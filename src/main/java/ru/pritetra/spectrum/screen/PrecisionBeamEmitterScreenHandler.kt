/*
 * Backs the precision beam emitter's slotless screen: three synced properties are read as
 * intensity, wavelength band and enabled flag, and button ids change the block entity through the
 * world context. The short constructor supplies a three-entry delegate and an empty context, so
 * there only sync changes the shown values.
 */
package ru.pritetra.spectrum.screen

import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_3913
import net.minecraft.class_3914
import ru.pritetra.spectrum.block.ModBlocks
import ru.pritetra.spectrum.block.entity.PrecisionBeamEmitterBlockEntity
import ru.pritetra.spectrum.util.BeamConstants
import ru.pritetra.spectrum.util.WavelengthBand

class PrecisionBeamEmitterScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    private val propertyDelegate: class_3913,
    private val context: class_3914
) : class_1703(ModScreenHandlers.PRECISION_BEAM_EMITTER, syncId) {
    init { method_17360(propertyDelegate) }

    constructor(syncId: Int, playerInventory: class_1661) :
        this(syncId, playerInventory, clientPropertyDelegate(3), class_3914.field_17304)

    val intensity: Int get() = propertyDelegate.method_17390(0)
    val band: WavelengthBand get() = WavelengthBand.fromOrdinal(propertyDelegate.method_17390(1))
    val isEnabled: Boolean get() = propertyDelegate.method_17390(2) != 0

    override fun method_7604(player: class_1657, id: Int): Boolean {
        context.method_17393 { world, pos ->
            (world.method_8321(pos) as? PrecisionBeamEmitterBlockEntity)?.let { be ->
                when (id) {
                    // Ids 0 and 1 step intensity by one, kept between 1 and
                    // BeamConstants.MAX_BEAM_INTENSITY.
                    0 -> be.intensity = (be.intensity - 1).coerceAtLeast(1)
                    1 -> be.intensity = (be.intensity + 1).coerceAtMost(BeamConstants.MAX_BEAM_INTENSITY)
                    in 2..7 -> be.band = WavelengthBand.fromOrdinal(id - 2)
                    // Ids 2 to 7 above select band ordinals 0 to 5, so id 7 picks ordinal 5.
                    // Unlisted ids still reach the dirty mark below.
                    8 -> be.enabled = !be.enabled
                }
                be.method_5431()
            }
        }
        // Returns true even when no emitter was found at the position.
        return true
    }

    override fun method_7597(player: class_1657) = method_17695(context, player, ModBlocks.PRECISION_BEAM_EMITTER)

    @Suppress("UNUSED_PARAMETER")
    override fun method_7601(player: class_1657, slot: Int): class_1799 = class_1799.field_8037
}
