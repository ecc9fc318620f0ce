package app.content

/**
 * Whether the next screen change animates. A reset (the app's full reset) makes the next change
 * appear without its transition, as a fresh start does.
 */
class FragmentTransitioner {
    /** False after a reset: the next change appears without its transition. */
    var animateNext: Boolean = true
        private set

    fun resetTransitions() {
        animateNext = false
    }
}
