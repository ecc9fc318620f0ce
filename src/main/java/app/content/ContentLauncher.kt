package app.content

/** Starts showing a content source (a tab's or a link's content). */
fun interface ContentLauncher {
    fun launch(source: ContentSource)
}

/** Loads a URL into the app's content. */
fun interface UrlLoader {
    fun load(url: String)
}
