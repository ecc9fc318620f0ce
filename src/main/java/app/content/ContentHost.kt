package app.content

/** The host of the pipelines' content: it owns the full-screen container. */
interface ContentHost {
    /** Hides and empties the full-screen container; false when it showed nothing. */
    fun clearFullScreenView(): Boolean
}
