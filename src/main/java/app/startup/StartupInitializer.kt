package app.startup

/** One step of the app's start that must run (and finish) before the content is loaded. */
fun interface StartupInitializer {
    suspend fun initialize()
}
