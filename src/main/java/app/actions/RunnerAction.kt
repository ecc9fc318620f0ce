package app.actions

import app.pipeline.ContentCache

/**
 * A toolbar action on a content stack, by kind: 0 refreshes its content, 1 goes back one entry,
 * any other kind returns it to its home content.
 */
class RunnerAction(private val cache: ContentCache, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> cache.refresh()
            1 -> cache.handleBack()
            else -> cache.restartAtHome()
        }
    }
}
