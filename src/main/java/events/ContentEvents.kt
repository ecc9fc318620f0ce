package events

/**
 * Events a content stack raises for the app shell to act on.
 */
class ContentEvents {
    /** One content event. */
    sealed class ContentEvent {
        /** Show a short message, given as a string resource. */
        data class ShowMessage(@JvmField val messageRes: Int) : ContentEvent()
    }
}
