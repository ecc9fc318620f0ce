package app.dependencies

import app.content.ContentRequest
import renvitro.ExternalLoginSupport

/** Opens a URL in the tab on screen as a new content request (the mini API's `openUrl`); an unparseable URL is dropped. */
class ContentRequestFactory(private val owner: KurogoComponents) : (String) -> Unit {
    override fun invoke(url: String) {
        ExternalLoginSupport.create(url)?.let { owner.getPipelineController().open(ContentRequest(it)) }
    }
}
