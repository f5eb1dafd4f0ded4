// Stand-in for the Cloth Config API, which no registry here serves: only what the mod calls. It does
// the real work of a settings screen, with no drawing: each entry holds its on-screen value, and Save
// writes every value back through its save consumer.
package me.shedaniel.clothconfig2.api

import net.minecraft.class_2561
import net.minecraft.class_437

fun interface Requirement {
	fun check(): Boolean

	companion object {
		@JvmStatic
		fun isTrue(entry: ConfigEntry<Boolean>) = Requirement { entry.value }
	}
}

/** A built entry; a player edits [value]. A group's value is whether it is expanded. */
class ConfigEntry<T>(val key: class_2561, var value: T) {
	var defaultValue: T? = null
	var tooltip = listOf<class_2561>()
	var saveConsumer: (T) -> Unit = {}
	var requirement: Requirement? = null
	var displayRequirement: Requirement? = null
	val children = mutableListOf<ConfigEntry<*>>()
	val isEnabled get() = requirement?.check() != false
	val isDisplayed get() = displayRequirement?.check() != false

	/** This entry and all inside it. */
	val tree: List<ConfigEntry<*>> get() = listOf(this) + children.flatMap { it.tree }

	fun save() = saveConsumer(value)
}

class FieldBuilder<T>(key: class_2561, value: T) {
	private val entry = ConfigEntry(key, value)
	fun setTooltip(vararg tooltip: class_2561) = apply { entry.tooltip = tooltip.toList() }
	fun setDefaultValue(value: T) = apply { entry.defaultValue = value }
	fun setSaveConsumer(consumer: (T) -> Unit) = apply { entry.saveConsumer = consumer }
	fun setRequirement(requirement: Requirement) = apply { entry.requirement = requirement }
	fun setDisplayRequirement(requirement: Requirement) = apply { entry.displayRequirement = requirement }
	fun build() = entry
}

class SubCategoryBuilder(key: class_2561) {
	private val entry = ConfigEntry(key, false)
	var isExpanded by entry::value
	fun setExpanded(expanded: Boolean) = apply { isExpanded = expanded }
	fun setTooltip(vararg tooltip: class_2561) = apply { entry.tooltip = tooltip.toList() }
	fun add(child: ConfigEntry<*>) = entry.children.add(child)
	fun build() = entry
}

class ConfigEntryBuilder {
	fun startSubCategory(key: class_2561) = SubCategoryBuilder(key)
	fun startIntField(key: class_2561, value: Int) = FieldBuilder(key, value)
	fun startFloatField(key: class_2561, value: Float) = FieldBuilder(key, value)
	fun startBooleanToggle(key: class_2561, value: Boolean) = FieldBuilder(key, value)
	fun startStrList(key: class_2561, value: List<String>) = FieldBuilder(key, value)
}

class ConfigCategory(val key: class_2561) {
	val entries = mutableListOf<ConfigEntry<*>>()
	fun addEntry(entry: ConfigEntry<*>) = apply { entries.add(entry) }
}

class ConfigScreen(val parent: class_437?, val title: class_2561, val categories: List<ConfigCategory>, private val savingRunnable: Runnable?) : class_437() {
	/** Every entry, those inside groups too. */
	val entries get() = categories.flatMap { category -> category.entries.flatMap { it.tree } }

	/** The screen's Save button. */
	fun save() {
		entries.forEach { it.save() }
		savingRunnable?.run()
	}
}

class ConfigBuilder private constructor() {
	lateinit var title: class_2561
	var isGlobalized = false
	var isGlobalizedExpanded = true
	private val entryBuilder = ConfigEntryBuilder()
	private val categories = LinkedHashMap<String, ConfigCategory>()
	private var parent: class_437? = null
	private var savingRunnable: Runnable? = null

	fun entryBuilder() = entryBuilder
	fun getOrCreateCategory(key: class_2561) = categories.getOrPut(key.key) { ConfigCategory(key) }
	fun setSavingRunnable(runnable: Runnable) = apply { savingRunnable = runnable }
	fun setParentScreen(parent: class_437?) = apply { this.parent = parent }
	fun build() = ConfigScreen(parent, title, categories.values.toList(), savingRunnable)

	companion object {
		@JvmStatic
		fun create() = ConfigBuilder()
	}
}
