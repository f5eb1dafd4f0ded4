/*
 * Builds the settings screen against an empty temporary config folder, edits or reads entries by
 * key, and checks them against cobbreeding.json and the loaded config. The tests cover loading,
 * saving and reopening, reset defaults, toggles enabled or shown by other settings, filling in
 * missing shiny methods, and English text for every key.
 */
package taldavio.cobbreeding

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import host.openConfigScreens
import me.shedaniel.clothconfig2.api.ConfigEntry
import me.shedaniel.clothconfig2.api.ConfigScreen
import net.fabricmc.loader.api.FabricLoader
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import taldavio.cobbreeding.gui.ConfigGui
import java.nio.file.Files
import java.nio.file.Path

class ConfigGuiTest {
	@TempDir
	lateinit var dir: Path
	private val file get() = dir.resolve("cobbreeding.json")

	@BeforeEach
	fun pointConfigFolder() {
		// The loader is one shared instance, so each test points its config folder at its own
		// empty temp folder.
		FabricLoader.getInstance().configDir = dir
	}

	private fun open() = ConfigGui.create().build()
	/**
	 * Keys drop the shared prefix, and single fails if no entry (group ones included) has the key,
	 * or if more than one does.
	 */
	private fun ConfigScreen.entry(key: String) = entries.single { it.key.key == "cobbreeding.config_screen.$key" }

	@Test
	fun modMenuOpensTheScreenWithTheSavedValues() {
		Files.writeString(file, """{"pastureInventorySize": 9, "eggEncryptionEnabled": false}""")
		// Opens the screen the way Mod Menu would, through the modmenu entrypoint in
		// fabric.mod.json, and expects exactly one mod to offer a screen.
		val screen = openConfigScreens().single()
		assertEquals(9, screen.entry("core.pasture_inventory_size").value)
		assertEquals(false, screen.entry("extra.encryption").value)
	}

	@Test
	@Suppress("UNCHECKED_CAST")
	fun saveWritesEveryEditedValueAndReopeningShowsIt() {
		val screen = open()
		(screen.entry("core.timing.min") as ConfigEntry<Int>).value = 100
		(screen.entry("core.shiny.method.crystal") as ConfigEntry<Float>).value = 3f
		(screen.entry("core.feature_whitelist") as ConfigEntry<List<String>>).value = listOf("alolan")
		(screen.entry("extra.ditto_ditto.allow_paradox") as ConfigEntry<Boolean>).value = true
		// Runs each entry's save consumer, then the saving runnable, which must write the file
		// that the lines below read.
		screen.save()
		val json = JsonParser.parseString(Files.readString(file)).asJsonObject
		assertEquals(100, json["minBreedingTimeInTicks"].asInt)
		assertEquals(3f, json.getAsJsonObject("shinyMethod")["crystal"].asFloat)
		// A new screen starts from the saved config, so matching values prove the round trip.
		val reopened = open()
		assertEquals(100, reopened.entry("core.timing.min").value)
		assertEquals(3f, reopened.entry("core.shiny.method.crystal").value)
		assertEquals(listOf("alolan"), reopened.entry("core.feature_whitelist").value)
		assertEquals(true, reopened.entry("extra.ditto_ditto.allow_paradox").value)
	}

	@Test
	fun withNoFileEveryEntryShowsItsResetDefault() {
		// Groups, which have children, are left out, and each of the 21 leaf fields is compared
		// with its reset default.
		val fields = open().entries.filter { it.children.isEmpty() }
		assertEquals(21, fields.size)
		fields.forEach { assertEquals(it.defaultValue, it.value, it.key.key) }
	}

	@Test
	@Suppress("UNCHECKED_CAST")
	fun dittoTogglesFollowTheRandomEggToggleOnScreen() {
		val screen = open()
		val allowKeys = listOf("legendary", "paradox", "ultra_beast", "undiscovered").map { "extra.ditto_ditto.allow_$it" }
		// isEnabled rechecks its requirement on every read, so setting the random egg toggle flips
		// all four without a rebuild.
		assertTrue(allowKeys.none { screen.entry(it).isEnabled })
		(screen.entry("extra.ditto_ditto.random_egg") as ConfigEntry<Boolean>).value = true
		assertTrue(allowKeys.all { screen.entry(it).isEnabled })
	}

	@Test
	fun sizeVariationsToggleIsShownOnlyWhileThatModIsLoaded() {
		val mods = FabricLoader.getInstance().mods
		assertFalse(open().entry("extra.compat.cobblemonSizeVariations").isDisplayed)
		// The added id is removed in finally, so other tests using the shared loader still see the
		// mod as absent.
		mods["cobblemonsizevariation"] = JsonObject()
		try {
			assertTrue(open().entry("extra.compat.cobblemonSizeVariations").isDisplayed)
		} finally {
			mods.remove("cobblemonsizevariation")
		}
	}

	@Test
	fun aMissingShinyMethodOpensWithItsDefaultAndIsFilledIn() {
		Files.writeString(file, """{"shinyMethod": {"masuda": 3.0}}""")
		val screen = open()
		assertEquals(3f, screen.entry("core.shiny.method.masuda").value)
		assertEquals(Config.Defaults.SHINY_METHOD["crystal"], screen.entry("core.shiny.method.crystal").value)
		// Missing methods are filled into the loaded config as well as shown: masuda keeps 3, and
		// the others get 2 and 1.
		assertEquals(mapOf("masuda" to 3f, "crystal" to 2f, "always" to 1f), Cobbreeding.config.shinyMethod)
	}

	@Test
	fun everyLabelAndTooltipHasAnEnglishLine() {
		val lang = JsonParser.parseReader(javaClass.getResourceAsStream("/assets/cobbreeding/lang/en_us.json")!!.reader()).asJsonObject
		val screen = open()
		val keys = listOf(screen.title) + screen.categories.map { it.key } + screen.entries.flatMap { it.tooltip + it.key }
		// Comparing whole sets fails both on a key with no English line and on an English line
		// that no key uses.
		assertEquals(lang.keySet(), keys.map { it.key }.toSet())
	}
}
