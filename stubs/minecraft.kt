// Stand-in for Minecraft's own classes, which no registry here serves: only what the mod calls.
package net.minecraft

/** The game's text: here a translatable text that keeps its key. */
class class_2561 private constructor(val key: String) {
	companion object {
		@JvmStatic
		fun method_43471(key: String) = class_2561(key)
	}
}

/** The game's screen. */
open class class_437
