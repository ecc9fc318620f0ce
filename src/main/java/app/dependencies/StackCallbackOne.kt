package app.dependencies

import app.content.ContentRequest
import renvitro.ContentUrl

/**
 * The navigation menu's link opener (SafeTaskProvider kind 2 builds it with kind 1, the only kind
 * left): opens the link in the tab on screen.
 */
class StackCallbackOne(private val owner: KurogoComponents, @Suppress("unused") private val kind: Int) : Navigator {
    override fun invoke(url: ContentUrl) {
        owner.getPipelineController().open(ContentRequest(url))
    }
}
