package requests

import app.content.ContentRequest
import kotlinx.coroutines.CoroutineScope
import stack.ContentRequestViewModel

/** Gives each content request the view model its run belongs to (its scope, for error reports). */
open class ContentRequestViewModelLookup(private val scope: CoroutineScope) {
    fun lookup(request: ContentRequest): ContentRequestViewModel = ContentRequestViewModel(request, scope)
}
