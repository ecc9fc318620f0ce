package app.content

/** Something that can consume a back press (a pipeline controller). */
interface ContentHandler {
    /** Goes back one step; false when there is nowhere to go back to here. */
    fun handleBack(): Boolean
}
