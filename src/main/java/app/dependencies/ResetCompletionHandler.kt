package app.dependencies

/**
 * What a full reset does once its cookie clears have finished: the app state starts over (the
 * cached API answers are dropped and the site is asked again).
 */
class ResetCompletionHandler(
    private val owner: KurogoComponents,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() {
        owner.appState.resetState()
    }
}
