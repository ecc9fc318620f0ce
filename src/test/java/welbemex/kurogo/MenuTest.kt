package welbemex.kurogo

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity

/**
 * The menus from the stand-in's menus: the navigation menu opens from the toolbar's navigation
 * button with its search row, sections and footer, and a link or a search opens its page in the
 * tab; the user menu pops up from the toolbar's action item, and a link in it opens its page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class, qualifiers = "h1200dp")
class MenuTest {
    private val site = TestKurogoApplication.server.siteUrl("main")
    private val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().get()

    @After
    fun reset() = TestKurogoApplication.reset()

    /** The page the tab's web view shows once it has loaded one whose URL [matches]. */
    private fun awaitPage(matches: (String) -> Boolean) =
        awaitMain { shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL?.takeIf { matches(it.baseUrl) } }

    @Test
    fun theNavigationMenuOpensFromTheToolbarWithSearchSectionsLinksAndFooter() {
        assertTrue(!activity.findViewById<View>(R.id.navigationMenuContainer).isShown)
        val list = activity.openNavigationMenu()
        assertEquals("Search North Campus", (list.getChildAt(0) as SearchView).queryHint)
        assertEquals(listOf("Explore", "Home", "News", "What happens on campus", "Visit counter", "A page that sets a cookie",
            "Campus map", "Download (PDF)", "Feedback", "A form", "Other sites", "East Campus", "North Campus stand-in"), texts(list))
    }

    @Test
    fun aTappedLinkClosesTheMenuAndOpensItsPage() {
        val list = activity.openNavigationMenu()
        awaitPage { it == "$site/home" }
        tap(list, "News")
        assertTrue(awaitPage { it == "$site/news" }.data.contains("<title>News</title>"))
        assertTrue(!list.isShown)
    }

    @Test
    fun backFromTheLinkedPageGivesTheToolbarButtonTheMenuAgain() {
        val list = activity.openNavigationMenu()
        awaitPage { it == "$site/home" }
        tap(list, "News")
        awaitPage { it == "$site/news" }
        // The button is the stack's back action now: it goes back to Home, then opens the menu again.
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is ImageButton }.performClick()
        awaitPage { it == "$site/home" }
        activity.openNavigationMenu()
    }

    @Test
    fun theSearchRowSubmitsTheQueryToTheSearchForm() {
        val search = activity.openNavigationMenu().getChildAt(0) as SearchView
        search.setQuery("library", true)
        awaitPage { it == "$site/search?q=library" }
    }

    @Test
    fun theUserMenuPopsUpFromTheToolbarAndATappedLinkOpensItsPage() {
        val toolbar = awaitMain { activity.findViewById<Toolbar?>(R.id.toolbar) }
        awaitMain { toolbar.menu.takeIf { it.size() > 0 } }.performIdentifierAction(0, 0)
        val popup = awaitMain { shadowOf(activity.application).latestPopupWindow?.takeIf { it.isShowing && texts(it.contentView).isNotEmpty() } }
        assertEquals(listOf("You", "Messages", "Sign in", "North Campus stand-in"), texts(popup.contentView))
        tap(popup.contentView as ViewGroup, "Messages")
        assertTrue(awaitPage { it == "$site/messages" }.data.contains("<title>Messages</title>"))
        assertTrue(!popup.isShowing && !popup.contentView.isAttachedToWindow)
    }
}

internal fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the row of [list] that shows [text] where it takes taps. */
internal fun tap(list: ViewGroup, text: String) {
    fun tappable(v: View): View? = v.takeIf { it.hasOnClickListeners() } ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tappable(g.getChildAt(it)) } }
    tappable((0 until list.childCount).map(list::getChildAt).first { text in texts(it) })!!.performClick()
}

/** Taps the toolbar's navigation button (the menu icon) and waits for the menu's rows. */
internal fun ModuleActivity.openNavigationMenu(): RecyclerView {
    val toolbar = awaitMain { findViewById<Toolbar?>(R.id.toolbar) }
    awaitMain { (0 until toolbar.childCount).map(toolbar::getChildAt).firstOrNull { it is ImageButton } }.performClick()
    return awaitMain { findViewById<RecyclerView>(R.id.navigation_menu_list).takeIf { it.isShown && it.childCount > 0 } }
}
