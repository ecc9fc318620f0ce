package operators

import app.content.ContentRequest
import app.dependencies.KurogoComponents

/**
 * Where the plugin result handler sends a plugin's result: a URL result opens in the tab on screen;
 * any other result (null) opens nothing. [kind] is the container's number for this sink.
 */
class PluginFlowFactory(private val owner: KurogoComponents, @JvmField val kind: Int) : (ContentRequest?) -> Unit {
    override fun invoke(request: ContentRequest?) {
        request?.let { owner.getPipelineController().open(it) }
    }
}
