package taldavio.cobbreeding.gui

import com.terraformersmc.modmenu.api.ConfigScreenFactory
import com.terraformersmc.modmenu.api.ModMenuApi

/** The modmenu entrypoint: Mod Menu opens the settings screen from its mod list. */
class ModMenuIntegration : ModMenuApi {
	/**
	 * Each call builds a new screen whose parent is Mod Menu's screen.
	 */
	override fun getModConfigScreenFactory() = ConfigScreenFactory { parent -> ConfigGui.create().setParentScreen(parent).build() }
}
