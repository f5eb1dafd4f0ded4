// Stand-in for the game with Fabric Loader and Mod Menu, doing their part and no more: it creates each
// loaded mod's modmenu entrypoint from its fabric.mod.json, opens that mod's settings screen with the
// working folder as the game folder, and prints what the screen shows.
package host

import com.google.gson.JsonArray
import com.terraformersmc.modmenu.api.ModMenuApi
import me.shedaniel.clothconfig2.api.ConfigScreen
import net.fabricmc.loader.api.FabricLoader

fun openConfigScreens() = FabricLoader.getInstance().mods.values.flatMap { mod ->
	(mod.getAsJsonObject("entrypoints")?.getAsJsonArray("modmenu") ?: JsonArray()).map {
		val api = Class.forName(it.asString).getConstructor().newInstance() as ModMenuApi
		// Mod Menu passes its own screen as parent; this passes null.
		api.getModConfigScreenFactory().create(null) as ConfigScreen
	}
}

fun main() {
	for (screen in openConfigScreens()) {
		println(screen.title.key)
		for (entry in screen.entries) {
			println("${entry.key.key} = ${entry.value}" + (if (entry.isEnabled) "" else " (disabled)") + (if (entry.isDisplayed) "" else " (hidden)"))
		}
	}
}
