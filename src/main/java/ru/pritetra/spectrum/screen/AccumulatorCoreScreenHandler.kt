/*
 * Backs the accumulator core's screen, which has no item slots: it reads five synced integer
 * properties as typed values and turns client button ids into edits of the block entity. The main
 * constructor takes the block entity's property delegate and a world context. The short
 * constructor builds a local five-entry delegate and an empty context. With that empty context a
 * button click finds no world and changes nothing, and the getters show whatever values sync
 * writes into the delegate.
 */
package ru.pritetra.spectrum.screen

import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_3913
import net.minecraft.class_3914
import ru.pritetra.spectrum.block.ModBlocks
import ru.pritetra.spectrum.block.entity.AccumulatorCoreBlockEntity

class AccumulatorCoreScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    private val propertyDelegate: class_3913,
    private val context: class_3914
) : class_1703(ModScreenHandlers.ACCUMULATOR_CORE, syncId) {
    init {
        method_17360(propertyDelegate)
    }

    constructor(syncId: Int, playerInventory: class_1661) :
        this(syncId, playerInventory, clientPropertyDelegate(5), class_3914.field_17304)

    /**
     * Energy spans two 16-bit properties, index 0 the high half and index 1 the low half; e.g.
     * 0x0001 and 0x86A0 give 100000.
     */
    val storedEnergy: Int get() = ((propertyDelegate.method_17390(0) and 0xFFFF) shl 16) or (propertyDelegate.method_17390(1) and 0xFFFF)
    val outputRate: Int get() = propertyDelegate.method_17390(2)
    val isEnabled: Boolean get() = propertyDelegate.method_17390(3) != 0
    val isFormed: Boolean get() = propertyDelegate.method_17390(4) != 0

    override fun method_7604(player: class_1657, id: Int): Boolean {
        context.method_17393 { world, pos ->
            (world.method_8321(pos) as? AccumulatorCoreBlockEntity)?.let { be ->
                when (id) {
                    // Ids 0 to 2 lower the rate by 10, 5 or 1 and stop at 1, so rate 4 with id 0
                    // becomes 1; ids 3 to 5 raise it and stop at 100.
                    0 -> be.outputRate = (be.outputRate - 10).coerceAtLeast(1)
                    1 -> be.outputRate = (be.outputRate - 5).coerceAtLeast(1)
                    2 -> be.outputRate = (be.outputRate - 1).coerceAtLeast(1)
                    3 -> be.outputRate = (be.outputRate + 1).coerceAtMost(100)
                    4 -> be.outputRate = (be.outputRate + 5).coerceAtMost(100)
                    5 -> be.outputRate = (be.outputRate + 10).coerceAtMost(100)
                    6 -> be.enabled = !be.enabled
                }
                // Runs for every id, unknown ones included, once the block entity is found.
                be.method_5431()
            }
        }
        // Reports the click as handled even when no matching block entity was at the position.
        return true
    }

    override fun method_7597(player: class_1657) = method_17695(context, player, ModBlocks.ACCUMULATOR_CORE)

    @Suppress("UNUSED_PARAMETER")
    override fun method_7601(player: class_1657, slot: Int): class_1799 = class_1799.field_8037
}
