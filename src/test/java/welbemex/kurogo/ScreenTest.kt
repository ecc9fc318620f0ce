package welbemex.kurogo

import android.Manifest
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.view.InsetsSource
import android.view.InsetsState
import android.view.WindowInsets
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWebView
import java.util.concurrent.TimeUnit
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.StartTest.Companion.webViews
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.views.Toolbar

/**
 * The main screen as the started app shows it: the toolbar in the site's colours with the shown
 * page's title, the test-target badge and the site's navbar image behind it, the bottom navigation
 * switching tabs, the offline banner, the window's insets (status bar, keyboard) and the
 * notification permission it asks for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class, shadows = [ScreenTest.TitledWebView::class])
class ScreenTest {
    @After
    fun reset() = TestKurogoApplication.reset()

    /** A WebView whose title is its loaded document's `<title>` (Robolectric's gives its URL). */
    @Implements(WebView::class)
    class TitledWebView : ShadowWebView() {
        @Implementation
        public override fun getTitle(): String? = lastLoadDataWithBaseURL?.data?.substringAfter("<title>")?.substringBefore("</title>")
    }

    private val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()

    /** The shown web view once it has [path]'s page, after it reports the page shown as a WebView does. */
    private fun shownPage(path: String): WebView = awaitMain {
        webViews(activity.window.decorView).firstOrNull { it.isShown && shadowOf(it).lastLoadDataWithBaseURL?.baseUrl?.endsWith(path) == true }
    }.also { web ->
        val url = shadowOf(web).lastLoadDataWithBaseURL.baseUrl
        shadowOf(web).webViewClient.run { onPageStarted(web, url, null); onPageCommitVisible(web, url) }
    }

    @Test
    fun theToolbarShowsThePageTitleInTheSiteColoursWithTheTestBadgeAndNavbarImage() {
        awaitMain { activity.findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.takeIf { it.menu.size() > 2 } }
        shownPage("/home")
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("North Campus", awaitMain { toolbar.title?.toString()?.takeIf { it.isNotEmpty() } })
        val title = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>().single { it.text == "North Campus" }
        assertEquals(Color.WHITE, title.currentTextColor)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navbarTestBadgeImage).visibility)
        // The site's navbar image (the stand-in's amber placeholder) behind the toolbar, once Picasso's
        // batch delay (200 ms of the clock) has passed.
        val navbar = awaitMain { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); (toolbar.parent as View).background as? BitmapDrawable }
        assertEquals(Color.rgb(0xF2, 0xA9, 0x00), navbar.bitmap.getPixel(0, 0))
    }

    @Test
    fun selectingATabShowsItsPageAndTitle() {
        val tabs = awaitMain { activity.findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.takeIf { it.menu.size() > 2 } }
        shownPage("/home")
        tabs.selectedItemId = tabs.menu.getItem(1).itemId
        shownPage("/news")
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("News", awaitMain { toolbar.title?.toString()?.takeIf { it == "News" } })
    }

    @Test
    fun theOfflineBannerShowsWhenTheNetworkGoesAndATapOnceItIsBackRetries() {
        val page = shownPage("/home")
        val shown = shadowOf(page).lastLoadDataWithBaseURL
        TestKurogoApplication.reportNetwork(activity, internet = false)
        val message = awaitMain { activity.findViewById<TextView?>(R.id.message)?.takeIf { it.isShown } }
        assertEquals("No connection. Tap to retry.", message.text.toString())
        // Offline, a tap does nothing; once the network is back it loads the page again.
        (message.parent as View).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(shadowOf(page).lastLoadDataWithBaseURL === shown && shadowOf(page).reloadInvocations == 0)
        TestKurogoApplication.reportNetwork(activity, internet = true)
        awaitMain {
            (message.parent as View).performClick()
            true.takeIf { shadowOf(page).reloadInvocations > 0 || shadowOf(page).lastLoadDataWithBaseURL !== shown }
        }
    }

    @Test
    fun theScreenAsksToNotifyKeepsItsToolbarClearOfTheStatusBarAndTellsWhenTheKeyboardShows() {
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        awaitMain { activity.findViewById<BottomNavigationView?>(R.id.bottomNavigationView)?.takeIf { it.menu.size() > 2 } }
        val root = activity.window.decorView
        val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 63, 0, 42)).build()
        root.dispatchApplyWindowInsets(bars.toWindowInsets())
        assertEquals(63, awaitMain { activity.findViewById<View>(R.id.toolbar).paddingTop.takeIf { it == 63 } })
        // The keyboard coming up (the window's IME inset shown) is published.
        val keyboard = InsetsSource(InsetsSource.ID_IME, WindowInsets.Type.ime()).setFrame(0, root.height / 2, root.width, root.height).setVisible(true)
        root.viewRootImpl.insetsController.onStateChanged(InsetsState().apply { setDisplayFrame(Rect(0, 0, root.width, root.height)); addSource(keyboard) })
        awaitMain { activity.getViewModel().keyboardVisible().value.takeIf { it } }
    }
}
