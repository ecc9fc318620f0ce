package welbemex.kurogo

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity

/**
 * What the first tab's page does besides links: pull to refresh refetches it, a download link
 * starts the download, a form POST (announced by the page's intercept script) goes through the
 * pipeline and shows the result page; reselecting the tab scrolls its page up or restarts it; a full-screen
 * view (video) covers the screen until hidden; the browser controls go back, forward and reload in the page and
 * open it outside the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class PageJobsTest {
    @After
    fun reset() = TestKurogoApplication.reset()

    private val server = TestKurogoApplication.server
    private val site = server.siteUrl("main")
    private val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
    private val webView = awaitMain { activity.findViewById<WebView?>(R.id.webView)?.takeIf { shadowOf(it).lastLoadDataWithBaseURL != null } }
    private val client = shadowOf(webView).webViewClient

    private fun request(url: String, method: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = method
        override fun getRequestHeaders() = mapOf("Content-Type" to "application/x-www-form-urlencoded")
    }

    private fun shown(text: String) = awaitMain { shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.takeIf { it.data.contains(text) } }

    @Suppress("UNCHECKED_CAST")
    private fun home(data: Map<String, Any>) = (((data["sites"] as Map<*, *>)["main"] as Map<*, *>)["pages"] as Map<*, *>)["home"] as MutableMap<String, Any>

    @Test
    fun pullToRefreshRefetchesThePage() {
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        assertTrue(swipe.isEnabled)
        lateinit var body: Any
        server.update { body = home(it).put("body", "<p>Refreshed</p>")!! }
        try {
            // The user pulls the page down: the layout calls its refresh listener.
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            // A page the WebView itself has moved on in is reloaded by the WebView; else the app
            // fetches it again from the stand-in and shows the new body.
            awaitMain {
                val page = shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
                if (page?.baseUrl == "$site/home" && page.data.contains("Refreshed") || shadowOf(webView).reloadInvocations > 0) true else null
            }
        } finally {
            server.update { home(it)["body"] = body }
        }
    }

    @Test
    fun aDownloadLinkStartsTheDownload() {
        val file = server.baseUrl() + "/files/campus-map.pdf"
        // The WebView loads the link itself and, as the answer is an attachment, hands it to its download listener.
        assertFalse(client.shouldOverrideUrlLoading(webView, request(file, "GET")))
        shadowOf(webView).downloadListener.onDownloadStart(file, null, "attachment; filename=\"campus-map.pdf\"", "application/pdf", 28)
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        val enqueued = shadowOf(awaitMain { downloads.getRequest(0) })
        assertTrue(enqueued.uri.toString().startsWith(file))
        assertEquals("campus-map.pdf", enqueued.title)
    }

    /** The page's intercept script reports the form it is about to send, then the WebView sends it. */
    private fun postForm(): WebResourceResponse? {
        val interception = shadowOf(webView).getJavascriptInterface("interception") as app.web.bridge.InterceptionBridge
        interception.customSubmit("$site/form", "$site/form-result", "post", "application/x-www-form-urlencoded", "name=Ann&comment=Hi")
        return client.shouldInterceptRequest(webView, request("$site/form-result", "POST"))
    }

    @Test
    fun aFormPostGoesThroughThePipelineAndShowsTheResult() {
        assertFalse(client.shouldOverrideUrlLoading(webView, request("$site/form", "GET")))
        assertEquals(0, postForm()!!.data.available())
        val result = shown("<title>Thank you</title>")
        assertEquals("$site/form-result", result.baseUrl)
        assertTrue(result.data.contains("<li>name = Ann</li><li>comment = Hi</li>"))
    }

    @Test
    fun reselectingTheTabScrollsItsShownPageUpElseRestartsIt() {
        val tabs = activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        // A second level that the WebView reports shown, and the user has scrolled down.
        postForm()
        shown("<title>Thank you</title>")
        val page = activity.findViewById<WebView>(R.id.webView)
        shadowOf(page).webViewClient.run { onPageStarted(page, "$site/form-result", null); onPageCommitVisible(page, "$site/form-result") }
        page.scrollY = 300
        ShadowLooper.idleMainLooper()
        tabs.selectedItemId = tabs.selectedItemId
        awaitMain { page.scrollY.takeIf { it == 0 } }
        // At its top: the tab goes back to its home page.
        tabs.selectedItemId = tabs.selectedItemId
        assertEquals("$site/home", shown("<title>North Campus</title>").baseUrl)
    }

    @Test
    fun aFullScreenViewOfThePageCoversTheScreenUntilThePageHidesIt() {
        val container = activity.findViewById<android.view.ViewGroup>(R.id.full_screen_pipeline_container)
        val video = android.view.View(activity)
        var hidden = false
        shadowOf(webView).webChromeClient.onShowCustomView(video) { hidden = true }
        assertTrue(container.isShown && container.getChildAt(0) === video)
        shadowOf(webView).webChromeClient.onHideCustomView()
        assertTrue(!container.isShown && container.childCount == 0 && hidden)
    }

    @Test
    fun theBrowserControlsGoBackForwardReloadAndOpenThePageOutsideTheApp() {
        fun button(id: Int) = awaitMain { activity.findViewById<ImageButton?>(id)?.takeIf { it.isEnabled } }
        fun visit(path: String) = client.run { onPageStarted(webView, "$site/$path", null); onPageCommitVisible(webView, "$site/$path") }
        // The page opened a second page in place, as the WebView reports it.
        shadowOf(webView).pushEntryToHistory("$site/home")
        shadowOf(webView).pushEntryToHistory("$site/second")
        visit("second")
        button(R.id.refreshButton).performClick()
        awaitMain { shadowOf(webView).reloadInvocations.takeIf { it == 1 } }
        button(R.id.backButton).performClick()
        awaitMain { shadowOf(webView).goBackInvocations.takeIf { it == 1 } }
        visit("home")
        button(R.id.forwardButton).performClick()
        awaitMain { shadowOf(webView).goForwardInvocations.takeIf { it == 1 } }
        button(R.id.openExternalButton).performClick()
        val browser = awaitMain { shadowOf(activity.application).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("$site/home", browser.dataString)
    }
}
