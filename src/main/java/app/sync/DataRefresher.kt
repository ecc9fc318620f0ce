package app.sync

/** Fetches the data behind what the app shows again (hello, config, menus); returns when done. */
fun interface DataRefresher {
    suspend fun refresh()
}
