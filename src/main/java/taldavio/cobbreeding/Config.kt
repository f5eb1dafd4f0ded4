package taldavio.cobbreeding

/** The mod's settings, saved as cobbreeding.json. Each default is the one the settings screen resets to. */
class Config {
	/**
	 * At 20 ticks a second, 8000 to 14000 ticks is 400 to 700 seconds.
	 */
	var minBreedingTimeInTicks = 8000
	var maxBreedingTimeInTicks = 14000
	var eggHatchMultiplier = 1f
	var mirrorHerbTimeInTicks = 600
	/**
	 * Copied, so edits to this map leave Defaults.SHINY_METHOD unchanged.
	 */
	var shinyMethod = Defaults.SHINY_METHOD.toMutableMap()
	var hiddenAbilitiesEnabled = true
	var forcedAbilitiesEnabled = false
	var pastureInventorySize = 5
	var inheritedFeatures = Defaults.INHERITED_FEATURES
	var alphaChances = 0.05f
	var inheritAlpha = false
	var allowHoppersToPullFromPastureBlock = true
	var eggEncryptionEnabled = true
	var dittoAndDittoRandomEgg = false
	var dittoAndDittoAllowLegendary = false
	var dittoAndDittoAllowParadox = false
	var dittoAndDittoAllowUltraBeast = false
	var dittoAndDittoAllowUndiscovered = false
	var cobblemonSizeVariationsCompatEnabled = true

	object Defaults {
		/** Each shiny method's chance multiplier. */
		val SHINY_METHOD = mapOf("masuda" to 6f, "crystal" to 2f, "always" to 1f)
		val INHERITED_FEATURES = listOf("alolan", "galarian", "hisuian", "paldean")
	}
}
