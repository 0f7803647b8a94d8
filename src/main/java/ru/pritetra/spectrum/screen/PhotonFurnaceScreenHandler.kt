/*
 * Backs the photon furnace screen: three furnace slots followed by the player's 27 main and 9
 * hotbar slots, plus fourteen synced properties for progress, wavelength bands, energy, intensity
 * and status. Players can place items only into slot 0, because slots 1 and 2 refuse insertion.
 * Shift-clicks move stacks between furnace and player through the slot-moving override. The short
 * constructor gives the screen a local three-stack inventory and a fourteen-entry delegate that
 * sync fills.
 */
package ru.pritetra.spectrum.screen

import net.minecraft.class_1263
import net.minecraft.class_1277
import net.minecraft.class_1657
import net.minecraft.class_1661
import net.minecraft.class_1703
import net.minecraft.class_1735
import net.minecraft.class_1799
import net.minecraft.class_3913
import net.minecraft.class_3914
import ru.pritetra.spectrum.block.ModBlocks

class PhotonFurnaceScreenHandler(
    syncId: Int,
    playerInventory: class_1661,
    val inventory: class_1263,
    private val propertyDelegate: class_3913,
    private val context: class_3914
) : class_1703(ModScreenHandlers.PHOTON_FURNACE, syncId) {
    init {
        method_17360(propertyDelegate)
        // Fails early if the inventory holds fewer than 3 stacks, since the slots below index 0 to
        // 2 directly.
        method_17359(inventory, 3)

        // Slot 0 is the only furnace slot a player can put items into.
        this.method_7621(class_1735(inventory, 0, 30, 20))
        
        this.method_7621(object : class_1735(inventory, 1, 100, 20) {
            override fun method_7680(stack: class_1799): Boolean = false
        })
        
        this.method_7621(object : class_1735(inventory, 2, 130, 20) {
            override fun method_7680(stack: class_1799): Boolean = false
        })

        // Main rows map inventory indices 9 to 35 onto handler slots 3 to 29, 18 pixels apart;
        // e.g. row 1, column 2 is index 20 at (44, 102).
        for (i in 0 until 3) for (j in 0 until 9)
            this.method_7621(class_1735(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18))
        // Hotbar indices 0 to 8 become handler slots 30 to 38 on the row at y 142.
        for (i in 0 until 9) this.method_7621(class_1735(playerInventory, i, 8 + i * 18, 142))
    }

    constructor(syncId: Int, playerInventory: class_1661) :
        this(syncId, playerInventory, class_1277(3), clientPropertyDelegate(14), class_3914.field_17304)

    val progress: Int
        get() = propertyDelegate.method_17390(0)

    val maxProgress: Int
        get() = propertyDelegate.method_17390(1)

    val requiredBandOrdinal: Int
        get() = propertyDelegate.method_17390(2)

    val currentBandOrdinal: Int
        get() = propertyDelegate.method_17390(3)

    /**
     * Large values come in two 16-bit properties, low word at the even index and high word at the
     * next.
     */
    val receivedEnergy: Int
        get() = joinWords(propertyDelegate.method_17390(4), propertyDelegate.method_17390(5))

    val requiredEnergy: Int
        get() = joinWords(propertyDelegate.method_17390(6), propertyDelegate.method_17390(7))

    val currentIntensity: Int
        get() = joinWords(propertyDelegate.method_17390(8), propertyDelegate.method_17390(9))

    val minIntensity: Int
        get() = joinWords(propertyDelegate.method_17390(10), propertyDelegate.method_17390(11))

    val statusCode: Int
        get() = propertyDelegate.method_17390(12)

    val processingBandOrdinal: Int
        get() = propertyDelegate.method_17390(13)

    override fun method_7597(player: class_1657) = method_17695(context, player, ModBlocks.PHOTON_FURNACE)

    override fun method_7601(player: class_1657, slotIndex: Int): class_1799 {
        // An out-of-range index returns empty without touching any slot.
        if (slotIndex !in 0 until this.field_7761.size) return class_1799.field_8037
        var newStack = class_1799.field_8037
        val slot = this.field_7761[slotIndex]
        if (slot.method_7681()) {
            val originalStack = slot.method_7677()
            newStack = originalStack.method_7972()
            // Handler slots 0 to 2 belong to the furnace and 3 to 38 to the player, so 39 is an
            // exclusive end. Furnace stacks fill from the hotbar end first. Player stacks may only
            // go into slot 0.
            if (slotIndex < 3) {
                // From Furnace to Player
                if (!this.method_7616(originalStack, 3, 39, true)) {
                    return class_1799.field_8037
                }
            } else {
                // From Player to the input slot
                if (!this.method_7616(originalStack, 0, 1, false)) {
                    return class_1799.field_8037
                }
            }

            // The merge shrinks originalStack in place, so an emptied source slot is cleared and a
            // partly moved one is marked dirty.
            if (originalStack.method_7960()) {
                slot.method_53512(class_1799.field_8037)
            } else {
                slot.method_7668()
            }

            // Nothing moved, so empty is returned to signal that no transfer happened.
            if (originalStack.method_7947() == newStack.method_7947()) {
                return class_1799.field_8037
            }
            // Runs the take callback for the source slot after items left it.
            slot.method_7667(player, originalStack)
        }
        // Returns the copy made before the move, i.e. what the slot held.
        return newStack
    }
}

/**
 * The shift runs in Long and is clamped, so a high word of 0x8000 or more yields Int.MAX_VALUE
 * instead of a negative number; e.g. high 0x8000, low 0 gives 2147483648, which clamps to
 * 2147483647.
 */
fun joinWords(low: Int, high: Int): Int =
    (((high and 0xFFFF).toLong() shl 16) or (low and 0xFFFF).toLong()).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
