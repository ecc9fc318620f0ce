package content

/** Opens a URL as content in the tab on screen (ContentDependencies' URL handler calls it). */
fun interface ContentNavigator {
    fun open(url: String)
}
