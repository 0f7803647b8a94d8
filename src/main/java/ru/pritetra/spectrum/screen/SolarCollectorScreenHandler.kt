/*
 * Backs the solar collector's display-only screen, with two synced values and no slots or buttons.
 * The server passes the block entity's delegate and a world context. The client gets an empty
 * context and a two-entry delegate that sync fills.
 */
package ru.pritetra.spectrum.screen

import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1799
import net.minecraft.class_3913
import net.minecraft.class_3914
import ru.pritetra.spectrum.block.ModBlocks

class SolarCollectorScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    private val propertyDelegate: class_3913,
    private val context: class_3914
) : class_1703(ModScreenHandlers.SOLAR_COLLECTOR, syncId) {
    init { method_17360(propertyDelegate) }

    constructor(syncId: Int, playerInventory: class_1661) :
        this(syncId, playerInventory, clientPropertyDelegate(2), class_3914.field_17304)

    val currentGeneration: Int get() = propertyDelegate.method_17390(0)
    /**
     * Any nonzero value at index 1 counts as an open sky.
     */
    val isSkyOpen: Boolean get() = propertyDelegate.method_17390(1) != 0

    override fun method_7597(player: class_1657) = method_17695(context, player, ModBlocks.SOLAR_COLLECTOR)

    /**
     * There are no slots to move between, so a shift-click always yields empty.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun method_7601(player: class_1657, slot: Int): class_1799 = class_1799.field_8037
}
