/*
 * Turns each hello response into screen state and starts loading content. A null response shows a
 * header built from ScreenTypeViewModel(0). A real response fills the splash, loading, error and
 * content sources and clears the header. If that response needs authentication that has not
 * happened yet, a coroutine is launched that adds at most one content item built from the login
 * URL. Any other response goes to loadFromRequest.
 */
package app.content

import app.api.HelloApiResponse
import app.binding.ScreenTypeViewModel
import app.contentkind.ContentSourceKind
import app.model.toolbar.ToolbarViewModel
import renvitro.ExternalLoginSupport
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ResponseCollector(
    private val initializer: MultiContentPresenter,
    private val toolbarViewModel: ToolbarViewModel
) : FlowCollector<HelloApiResponse?> {
    override suspend fun emit(value: HelloApiResponse?) {
        val screenViewModel = initializer.screenViewModel
        // Loading ends before either branch is taken, so the flag is cleared for null responses
        // too.
        initializer.loadingState.value = false
        if (value == null) {
            screenViewModel.headerSource.setValue(ScreenTypeViewModel(0))
        } else {
            screenViewModel.splashSource.setValue(initializer.tabbedContentViewModel)
            screenViewModel.loadingSource.setValue(toolbarViewModel)
            screenViewModel.errorSource.setValue(initializer.bottomNavigationViewModel)
            screenViewModel.contentSource.setValue(initializer.navigationMenuViewModel)
            screenViewModel.headerSource.setValue(null)
            val auth = value.authentication
            if (auth != null && auth.isRequired && !auth.isAuthenticated) {
                initializer.scope.launch {
                    val serverRequest = if (auth != null) {
                        // An auth URL that does not parse, or whose URL maps to no
                        // ContentSourceKind, gives null, so addContentItems still runs with an
                        // empty list.
                        ExternalLoginSupport.parse(auth.authUrl)?.let {
                            ContentSourceKind.from(it.urlString)?.let { kind -> ContentSourceInfo("", "", kind, "") }
                        }?.let(::listOf)
                    } else null
                    initializer.addContentItems(serverRequest ?: emptyList())
                }
            } else {
                initializer.loadFromRequest(value)
            }
        }
    }
}

/** Kotlin's form of the Java setter the screen's raw state flows are set through. */
internal fun MutableStateFlow<Any?>.setValue(value: Any?) {
    this.value = value
}
