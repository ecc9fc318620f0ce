package content

import app.content.ContentHandler
import app.content.ContentHost

/**
 * A back press offered to [sources] in order (MainComponentProvider kind 1): a content handler goes
 * back ([ContentHandler.handleBack]), a content host closes its full-screen view
 * ([ContentHost.clearFullScreenView]); the first that takes it ends the chain.
 */
class CompositeContentSource(private val sources: Array<out Any?>) : ContentSource {
    override fun handleBack(): Boolean = sources.any { source ->
        when (source) {
            is ContentHandler -> source.handleBack()
            is ContentHost -> source.clearFullScreenView()
            else -> false
        }
    }
}
