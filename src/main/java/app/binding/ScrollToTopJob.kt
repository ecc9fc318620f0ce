package app.binding

/** Scrolls the page of [webView] back to its top (a reselected tab whose page is scrolled down). */
class ScrollToTopJob(private val webView: WebViewViewModel) {
    suspend fun run() {
        webView.scrollToTop()
    }
}
