// Stand-in for Fabric Loader, which no registry here serves: only what the mod and the host call.
package net.fabricmc.loader.api

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.nio.file.Path

class FabricLoader(gameDir: Path) {
	/** The game folder's config/; a host may point it elsewhere. */
	var configDir: Path = gameDir.resolve("config")

	/** The loaded mods by id, each with its fabric.mod.json: those on the class path, and any a host adds. */
	val mods = FabricLoader::class.java.classLoader.getResources("fabric.mod.json").toList()
		.map { url -> url.openStream().reader().use { JsonParser.parseReader(it).asJsonObject } }
		.associateByTo(HashMap<String, JsonObject>()) { it["id"].asString }

	/**
	 * Fabric Loader also counts built-in ids such as minecraft.
	 */
	fun isModLoaded(id: String) = id in mods

	companion object {
		private val instance = FabricLoader(Path.of(""))

		@JvmStatic
		fun getInstance() = instance
	}
}
