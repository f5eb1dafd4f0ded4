/*
 * Holds the mod's live settings in config and moves them to and from cobbreeding.json as
 * pretty-printed JSON. Loading replaces the whole object, and saving writes whatever it currently
 * holds.
 */
package taldavio.cobbreeding

import com.google.gson.GsonBuilder
import net.fabricmc.loader.api.FabricLoader
import java.nio.file.Files

object Cobbreeding {
	private val gson = GsonBuilder().setPrettyPrinting().create()
	/**
	 * A getter, so the path follows configDir even when that folder is repointed after startup.
	 */
	private val configFile get() = FabricLoader.getInstance().configDir.resolve("cobbreeding.json")

	var config = Config()

	/** Reads cobbreeding.json from the config folder; with no file yet, the defaults. */
	fun loadConfig() {
		config = if (Files.exists(configFile)) Files.newBufferedReader(configFile).use { gson.fromJson(it, Config::class.java) } else Config()
	}

	fun saveConfig() {
		Files.createDirectories(configFile.parent)
		Files.writeString(configFile, gson.toJson(config))
	}
}
