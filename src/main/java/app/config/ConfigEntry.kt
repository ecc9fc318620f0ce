package app.config

/** A configuration entry that can be switched off; null [enabled] means it is on. */
interface ConfigEntry {
    val enabled: Boolean?
}
