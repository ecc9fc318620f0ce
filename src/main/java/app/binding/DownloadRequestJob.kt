package app.binding

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The download a page asked for ([url]), launched in the page view model's scope: the view model's
 * downloader fetches it. The Java launch form passes a null [completion].
 */
class DownloadRequestJob(
    private val viewModel: WebViewViewModel,
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.startDownload(url)
    }
}
