package welbemex.kurogo

import android.app.DownloadManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity

/**
 * Links followed in the first tab's page, as its WebView hands them to the app's WebViewClient:
 * same-site pages load in place, other kinds leave the app or run their scheme's handler, and
 * `garlelix://` bridge calls are answered through `kurogo.nativeAPICallback`.
 */
class PageLinkTest : OnTheFirstPage() {
    private val client = shadowOf(webView).webViewClient

    @Test
    fun aSameSitePageLoadsInPlaceAndBackReturns() {
        assertFalse(follow("$site/second"))
        // The WebView loads it and reports it; back then goes back in the page, not out of the app.
        shadowOf(webView).pushEntryToHistory("$site/home")
        shadowOf(webView).pushEntryToHistory("$site/second")
        client.onPageStarted(webView, "$site/second", null)
        client.onPageCommitVisible(webView, "$site/second")
        awaitMain { webView.canGoBack().takeIf { it } }
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun externalEmailAndPhoneLinksLeaveTheAppWithTheirIntents() {
        for ((url, action, data) in listOf(
            Triple("https://example.org/page?_renvitro_externalbrowser=1", Intent.ACTION_VIEW, "https://example.org/page"),
            Triple("mailto:someone@example.org", Intent.ACTION_SENDTO, "mailto:someone@example.org"),
            Triple("tel:+15551234", Intent.ACTION_DIAL, "tel:+15551234"),
        )) {
            assertTrue(url, follow(url))
            val intent = awaitMain { app.nextStartedActivity }
            assertEquals(url, action, intent.action)
            assertTrue(url, intent.dataString!!.startsWith(data))
        }
    }

    @Test
    fun kgoNativeAndWebcalLinksRunTheirSchemeHandlers() {
        assertTrue(follow("kgonative://viewinsettings"))
        val settings = awaitMain { app.nextStartedActivity }
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + activity.packageName, settings.dataString)

        assertTrue(follow("webcal://example.org/cal.ics"))
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        val request = awaitMain { downloads.getRequest(0) }
        assertTrue(shadowOf(request).uri.toString().startsWith("https://example.org/cal.ics"))
    }

    @Test
    fun bridgeCommandsAnswerThroughThePageCallback() {
        assertTrue(follow("garlelix://plugin_exists?name=scanner&statusCallback=8"))
        assertTrue(answer(8).contains("\"exists\":false"))
        assertTrue(follow("garlelix://plugin_exists?name=${ExamplePlugins.ACTIVITY}&statusCallback=10"))
        assertTrue(answer(10).contains("\"exists\":true"))

        assertTrue(follow("garlelix://dialog/alert?title=Hi&message=There&buttons=Yes,No&statusCallback=7"))
        val dialog = awaitMain { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(answer(7).contains("\"button\":1"))

        assertTrue(follow("garlelix://nothing/here?statusCallback=9"))
        assertTrue(answer(9).contains("\"code\":2"))
    }
}

/** The started app with its first tab's page shown: the tests follow links and bridge commands in it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class, shadows = [ScriptRecordingWebView::class])
abstract class OnTheFirstPage {
    @After
    fun reset() = TestKurogoApplication.reset()

    protected val site = TestKurogoApplication.server.siteUrl("main")
    protected val activity: ModuleActivity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()
    protected val webView = awaitMain { activity.findViewById<WebView?>(R.id.webView)?.takeIf { shadowOf(it).lastLoadDataWithBaseURL != null } }
    protected val app = shadowOf(activity.application).apply { clearNextStartedActivities() }

    protected fun follow(url: String) = followLink(webView, url)

    protected fun answer(id: Int) = pageAnswer(webView, id)
}

/** [webView] asks the app's WebViewClient whether the app takes a link the user followed; true: it does. */
internal fun followLink(webView: WebView, url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
})

/** A WebView that keeps every script the app evaluates in it (the page's events may follow an answer). */
@Implements(WebView::class)
class ScriptRecordingWebView : ShadowWebView() {
    val scripts = java.util.concurrent.CopyOnWriteArrayList<String>()

    @Implementation
    override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
        scripts += script
        super.evaluateJavascript(script, callback)
    }
}

/** The bridge's answer to the page's call [id] (`kurogo.nativeAPICallback(id, ...)`). */
internal fun pageAnswer(webView: WebView, id: Int): String =
    awaitMain { Shadow.extract<ScriptRecordingWebView>(webView).scripts.firstOrNull { it.startsWith("kurogo.nativeAPICallback($id,") } }
