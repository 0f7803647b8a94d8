/*
 * Backs the photon cell's slotless screen: it reads five synced properties as energy, rate,
 * wavelength band and enabled flag, and applies button ids to the block entity. The short
 * constructor pairs a local five-entry delegate with an empty context, so there clicks reach no
 * block entity and values come only from sync.
 */
package ru.pritetra.spectrum.screen

import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_3913
import net.minecraft.class_3914
import ru.pritetra.spectrum.block.ModBlocks
import ru.pritetra.spectrum.block.entity.PhotonCellBlockEntity
import ru.pritetra.spectrum.util.WavelengthBand

class PhotonCellScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    private val propertyDelegate: class_3913,
    private val context: class_3914
) : class_1703(ModScreenHandlers.PHOTON_CELL, syncId) {
    init { method_17360(propertyDelegate) }

    constructor(syncId: Int, playerInventory: class_1661) :
        this(syncId, playerInventory, clientPropertyDelegate(5), class_3914.field_17304)

    /**
     * Index 0 holds the high 16 bits and index 1 the low 16 bits of the energy.
     */
    val storedEnergy: Int get() = ((propertyDelegate.method_17390(0) and 0xFFFF) shl 16) or (propertyDelegate.method_17390(1) and 0xFFFF)
    val outputRate: Int get() = propertyDelegate.method_17390(2)
    val outputBand: WavelengthBand get() = WavelengthBand.fromOrdinal(propertyDelegate.method_17390(3))
    val isEnabled: Boolean get() = propertyDelegate.method_17390(4) != 0

    override fun method_7604(player: class_1657, id: Int): Boolean {
        context.method_17393 { world, pos ->
            (world.method_8321(pos) as? PhotonCellBlockEntity)?.let { be ->
                when (id) {
                    // Rate moves one step at a time, kept between 1 and 30.
                    0 -> be.outputRate = (be.outputRate - 1).coerceAtLeast(1)
                    1 -> be.outputRate = (be.outputRate + 1).coerceAtMost(30)
                    in 2..7 -> be.outputBand = WavelengthBand.fromOrdinal(id - 2)
                    // Ids 2 to 7 above map to band ordinals 0 to 5, so id 4 picks ordinal 2; any
                    // other id changes nothing but still marks the entity dirty.
                    8 -> be.enabled = !be.enabled
                }
                be.method_5431()
            }
        }
        return true
    }

    override fun method_7597(player: class_1657) = method_17695(context, player, ModBlocks.PHOTON_CELL)

    @Suppress("UNUSED_PARAMETER")
    override fun method_7601(player: class_1657, slot: Int): class_1799 = class_1799.field_8037
}
