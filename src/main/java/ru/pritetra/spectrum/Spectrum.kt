/*
 * Entry point for the mod: onInitialize logs a start message, then calls six registration routines
 * in a fixed order: blocks, items, creative tabs, block entities, screen handlers and recipes. The
 * logger is kept in the companion object, so any code can use it as Spectrum.logger.
 */
package ru.pritetra.spectrum

import net.fabricmc.api.ModInitializer
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ru.pritetra.spectrum.block.ModBlocks
import ru.pritetra.spectrum.block.entity.ModBlockEntities
import ru.pritetra.spectrum.item.ModCreativeTabs
import ru.pritetra.spectrum.item.ModItems
import ru.pritetra.spectrum.recipe.ModRecipes
import ru.pritetra.spectrum.screen.ModScreenHandlers

/** Главная точка входа мода "Spectrum" — Kotlin-версия. */
class Spectrum : ModInitializer {

    companion object {
        const val MOD_ID = "spectrum"

        /**
         * Created once and named after MOD_ID, so its log lines carry that name.
         */
        val logger: Logger = LoggerFactory.getLogger(MOD_ID)
    }

    override fun onInitialize() {
        logger.info("Spectrum mod initialization started (Kotlin)!")

        ModBlocks.registerModBlocks()
        ModItems.registerModItems()
        ModCreativeTabs.registerCreativeTabs()
        ModBlockEntities.registerBlockEntities()
        ModScreenHandlers.registerScreenHandlers()
        ModRecipes.registerRecipes()
    }
}
