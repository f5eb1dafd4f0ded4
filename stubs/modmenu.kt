// Stand-in for Mod Menu's API, which no registry here serves: only what the mod calls.
package com.terraformersmc.modmenu.api

import net.minecraft.class_437

fun interface ConfigScreenFactory<S : class_437> {
	fun create(parent: class_437?): S
}

interface ModMenuApi {
	/**
	 * Abstract here; Mod Menu's interface supplies a default.
	 */
	fun getModConfigScreenFactory(): ConfigScreenFactory<*>
}
