/*
 * Tells whether the size-variations mod is loaded, rechecked on each read.
 */
package taldavio.cobbreeding.compat

import net.fabricmc.loader.api.FabricLoader

object CobblemonSizeVariations {
	val enabled get() = FabricLoader.getInstance().isModLoaded("cobblemonsizevariation")
}
