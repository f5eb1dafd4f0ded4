/*
 * Builds the mod's settings screen with Cloth Config, reading values from the shared
 * Cobbreeding.config object and writing edits back into it. create reloads the config first, then
 * adds two top-level categories, core and extra, each holding plain entries and collapsible
 * subcategories. Every entry starts from the current config value, keeps a hard-coded or
 * Config.Defaults value for the reset button, and has a save consumer that assigns the edited
 * value to the matching config field. The saving runnable set at the end calls
 * Cobbreeding.saveConfig to persist those assignments.
 */
package taldavio.cobbreeding.gui

import taldavio.cobbreeding.Cobbreeding
import taldavio.cobbreeding.Config
import taldavio.cobbreeding.compat.CobblemonSizeVariations
import me.shedaniel.clothconfig2.api.ConfigBuilder
import me.shedaniel.clothconfig2.api.Requirement
import net.minecraft.class_2561

/**
 * Holds no state of its own, so every call to create builds a new, independent builder.
 */
object ConfigGui {
	/**
	 * Returns the builder rather than a finished screen, so the caller decides when to build and
	 * open it.
	 */
	fun create(): ConfigBuilder {
		val builder = ConfigBuilder.create()
		val entryBuilder = builder.entryBuilder()
		// The reload runs before the config is read into a local, so the screen opens with the
		// values from the most recent load, and every save consumer below writes into that same
		// object.
		Cobbreeding.loadConfig()
		val config = Cobbreeding.config

		// Title
		builder.title = class_2561.method_43471("cobbreeding.config_screen.title")

		// Settings
		builder.isGlobalized = true
		// With globalized mode on, categories appear in a side list, and this keeps that list
		// collapsed when the screen opens.
		builder.isGlobalizedExpanded = false

		// Core options
		val coreCategory = builder.getOrCreateCategory(class_2561.method_43471("cobbreeding.config_screen.core"))

			// Timing
			val coreTimingCategory = entryBuilder.startSubCategory(class_2561.method_43471("cobbreeding.config_screen.core.timing"))
			// Starts collapsed, so the timing fields are hidden until the user expands this group.
			coreTimingCategory.isExpanded = false
			// Each field is stored in ticks. At Minecraft's 20 ticks per second, the default of
			// 8000 is 400 seconds, and the maximum's default of 14000 is 700 seconds.
			val coreMinTiming = entryBuilder.startIntField(class_2561.method_43471("cobbreeding.config_screen.core.timing.min"), config.minBreedingTimeInTicks)
			coreTimingCategory.add(coreMinTiming
				.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.timing.min.tip"))
				.setDefaultValue(8000)
				.setSaveConsumer { config.minBreedingTimeInTicks = it }
				.build()
			)
			// The minimum and maximum are separate fields, each saved on its own.
			val coreMaxTiming = entryBuilder.startIntField(class_2561.method_43471("cobbreeding.config_screen.core.timing.max"), config.maxBreedingTimeInTicks)
			coreTimingCategory.add(coreMaxTiming
				.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.timing.max.tip"))
				.setDefaultValue(14000)
				.setSaveConsumer { config.maxBreedingTimeInTicks = it }
				.build()
			)
			// A float field that reads and saves config.eggHatchMultiplier, with 1 as its reset
			// value.
			val hatchMultiplier = entryBuilder.startFloatField(class_2561.method_43471("cobbreeding.config_screen.core.timing.hatch_multiplier"), config.eggHatchMultiplier)
			coreTimingCategory.add(hatchMultiplier
				.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.timing.hatch_multiplier.tip"))
				.setDefaultValue(1f)
				.setSaveConsumer { config.eggHatchMultiplier = it }
				.build()
			)
			// Measured in ticks like the fields above, so its default of 600 is 30 seconds.
			val mirrorHerbHatch = entryBuilder.startIntField(class_2561.method_43471("cobbreeding.config_screen.core.timing.mirror_herb"), config.mirrorHerbTimeInTicks)
			coreTimingCategory.add(mirrorHerbHatch
				.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.timing.mirror_herb.tip"))
				.setDefaultValue(600)
				.setSaveConsumer { config.mirrorHerbTimeInTicks = it }
				.build()
			)
		// The timing fields reach the screen only here, when the built subcategory is added to the
		// core category.
		coreCategory.addEntry(coreTimingCategory.build())

			// Shiny chances
			val coreShinyCategory = entryBuilder.startSubCategory(class_2561.method_43471("cobbreeding.config_screen.core.shiny"))
				.setTooltip(
					class_2561.method_43471("cobbreeding.config_screen.core.shiny.tip"),
					class_2561.method_43471("cobbreeding.config_screen.core.shiny.tip2")
				).setExpanded(false)
			// The same key builds the label, the tooltip, the map lookup and the save target.
			// getOrPut stores a missing key in config.shinyMethod, so opening the screen can add
			// entries to the map. For example, if "crystal" is absent, it is inserted with
			// Defaults.SHINY_METHOD["crystal"], or 1 if that is absent too. Each pass of the loop
			// has its own key, so each save consumer writes only its own map entry.
			for (key in listOf("masuda", "crystal", "always")) {
				val option = entryBuilder.startFloatField(class_2561.method_43471("cobbreeding.config_screen.core.shiny.method.${key}"), config.shinyMethod.getOrPut(key) { Config.Defaults.SHINY_METHOD[key] ?: 1f })
				coreShinyCategory.add(option
					.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.shiny.method.${key}.tip"))
					.setDefaultValue(Config.Defaults.SHINY_METHOD[key] ?: 1f)
					.setSaveConsumer { config.shinyMethod[key] = it }
					.build()
				)
			}
		// Added after its loop finishes, so all three method fields appear inside this one
		// collapsed group.
		coreCategory.addEntry(coreShinyCategory.build())

		// This and the next toggle sit directly in the core category, outside any subcategory, so
		// they are always visible.
		val coreHiddenAbilities = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.core.hidden_abilities"), config.hiddenAbilitiesEnabled)
		coreCategory.addEntry(coreHiddenAbilities
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.hidden_abilities.tip"))
			.setDefaultValue(true)
			.setSaveConsumer { config.hiddenAbilitiesEnabled = it }
			.build()
		)
		// Defaults to off, unlike the hidden-abilities toggle above it, which defaults to on.
		val coreForcedAbilities = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.core.forced_abilities"), config.forcedAbilitiesEnabled)
		coreCategory.addEntry(coreForcedAbilities
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.forced_abilities.tip"))
			.setDefaultValue(false)
			.setSaveConsumer { config.forcedAbilitiesEnabled = it }
			.build()
		)
		// An integer field with 5 as its reset value. Saving assigns the value to
		// config.pastureInventorySize.
		val pastureSize = entryBuilder.startIntField(class_2561.method_43471("cobbreeding.config_screen.core.pasture_inventory_size"), config.pastureInventorySize)
		coreCategory.addEntry(pastureSize
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.pasture_inventory_size.tip"))
			.setDefaultValue(5)
			.setSaveConsumer { config.pastureInventorySize = it }
			.build()
		)
		// An editable list of strings that starts from config.inheritedFeatures. Saving assigns
		// the edited list to that field, and reset restores Config.Defaults.INHERITED_FEATURES.
		val featureWhitelist = entryBuilder.startStrList(class_2561.method_43471("cobbreeding.config_screen.core.feature_whitelist"), config.inheritedFeatures)
		coreCategory.addEntry(featureWhitelist
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.feature_whitelist.tip"))
			.setDefaultValue(Config.Defaults.INHERITED_FEATURES)
			.setSaveConsumer { config.inheritedFeatures = it }
			.build()
		)
		// A float field with 0.05 as its reset value, saved to config.alphaChances.
		val alphaChances = entryBuilder.startFloatField(class_2561.method_43471("cobbreeding.config_screen.core.alpha_chances"), config.alphaChances)
		coreCategory.addEntry(alphaChances
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.alpha_chances.tip"))
			.setDefaultValue(0.05f)
			.setSaveConsumer { config.alphaChances = it }
			.build()
		)
		// A boolean that defaults to off and is saved to config.inheritAlpha.
		val inheritAlpha = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.core.inherit_alpha"), config.inheritAlpha)
		coreCategory.addEntry(inheritAlpha
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.core.inherit_alpha.tip"))
			.setDefaultValue(false)
			.setSaveConsumer { config.inheritAlpha = it }
			.build()
		)

		// Extra options
		val extraCategory = builder.getOrCreateCategory(class_2561.method_43471("cobbreeding.config_screen.extra"))
		// The extra category's plain toggles come first, ahead of its ditto and compatibility
		// subcategories.
		val hoppers = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.extra.hoppers"), config.allowHoppersToPullFromPastureBlock)
		extraCategory.addEntry(hoppers
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.extra.hoppers.tip"))
			.setDefaultValue(true)
			.setSaveConsumer { config.allowHoppersToPullFromPastureBlock = it }
			.build()
		)
		// Passes two tooltip lines, so the tooltip shows both texts.
		val encryptionEnabled = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.extra.encryption"), config.eggEncryptionEnabled)
		extraCategory.addEntry(encryptionEnabled
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.extra.encryption.tip"), class_2561.method_43471("cobbreeding.config_screen.extra.encryption.tip2"))
			.setDefaultValue(true)
			.setSaveConsumer { config.eggEncryptionEnabled = it }
			.build()
		)

		// Calls no setExpanded, so this group opens in the library's default state.
		val dittoAndDittoCategory = entryBuilder.startSubCategory(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto"))
		val dittoAndDittoRandomEgg = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto.random_egg"), config.dittoAndDittoRandomEgg)
		// Built into a variable before being added, because the four toggles below need this entry
		// for Requirement.isTrue. While it is switched off in the screen, those toggles cannot be
		// edited.
		val dittoAndDittoRandomEggEntry = dittoAndDittoRandomEgg
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto.random_egg.tip"))
			.setDefaultValue(false)
			.setSaveConsumer { config.dittoAndDittoRandomEgg = it }
			.build()
		dittoAndDittoCategory.add(dittoAndDittoRandomEggEntry)
		// This and the next three toggles share the same shape: default off, enabled only by the
		// random-egg entry, and saved to their own config field.
		val dittoAndDittoAllowLegendary = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto.allow_legendary"), config.dittoAndDittoAllowLegendary)
		dittoAndDittoCategory.add(dittoAndDittoAllowLegendary
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto.allow_legendary.tip"))
			.setRequirement(Requirement.isTrue(dittoAndDittoRandomEggEntry))
			.setDefaultValue(false)
			.setSaveConsumer { config.dittoAndDittoAllowLegendary = it }
			.build()
		)
		val dittoAndDittoAllowParadox = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto.allow_paradox"), config.dittoAndDittoAllowParadox)
		dittoAndDittoCategory.add(dittoAndDittoAllowParadox
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto.allow_paradox.tip"))
			.setRequirement(Requirement.isTrue(dittoAndDittoRandomEggEntry))
			.setDefaultValue(false)
			.setSaveConsumer { config.dittoAndDittoAllowParadox = it }
			.build()
		)
		val dittoAndDittoAllowUltraBeast = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto.allow_ultra_beast"), config.dittoAndDittoAllowUltraBeast)
		dittoAndDittoCategory.add(dittoAndDittoAllowUltraBeast
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto.allow_ultra_beast.tip"))
			.setRequirement(Requirement.isTrue(dittoAndDittoRandomEggEntry))
			.setDefaultValue(false)
			.setSaveConsumer { config.dittoAndDittoAllowUltraBeast = it }
			.build()
		)
		val dittoAndDittoAllowUndiscovered = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto.allow_undiscovered"), config.dittoAndDittoAllowUndiscovered)
		dittoAndDittoCategory.add(dittoAndDittoAllowUndiscovered
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.extra.ditto_ditto.allow_undiscovered.tip"))
			.setRequirement(Requirement.isTrue(dittoAndDittoRandomEggEntry))
			.setDefaultValue(false)
			.setSaveConsumer { config.dittoAndDittoAllowUndiscovered = it }
			.build()
		)
		// Nests the finished ditto group inside the extra category, after the two plain toggles.
		extraCategory.addEntry(dittoAndDittoCategory.build())

		// Compatibility
		val extraCompatCategory = entryBuilder.startSubCategory(class_2561.method_43471("cobbreeding.config_screen.extra.compat"))
		// setDisplayRequirement hides this toggle whenever CobblemonSizeVariations.enabled is
		// false. The lambda is evaluated by the screen, so it reads the flag's current value each
		// time it is checked.
		val cobblemonSizeVariationsCompat = entryBuilder.startBooleanToggle(class_2561.method_43471("cobbreeding.config_screen.extra.compat.cobblemonSizeVariations"), config.cobblemonSizeVariationsCompatEnabled)
		extraCompatCategory.add(cobblemonSizeVariationsCompat
			.setTooltip(class_2561.method_43471("cobbreeding.config_screen.extra.compat.cobblemonSizeVariations.tip"))
			.setDisplayRequirement { CobblemonSizeVariations.enabled }
			.setDefaultValue(true)
			.setSaveConsumer { config.cobblemonSizeVariationsCompatEnabled = it }
			.build()
		)
		// Adds the compatibility group last, so it appears at the bottom of the extra category.
		extraCategory.addEntry(extraCompatCategory.build())

		// Runs on save, after the consumers have written their values into config, and persists
		// the updated object through Cobbreeding.saveConfig.
		builder.setSavingRunnable { Cobbreeding.saveConfig() }
		return builder
	}
}
