package welbemex.kurogo

import android.content.DialogInterface
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.contentdialog.ContentDialogFragment
import app.dialogs.HttpAuthDialog
import app.dialogs.ItemListDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity

/** The app's dialogs, each opened from its trigger: the first tab's page, or the start without a network. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class, shadows = [ScriptRecordingWebView::class])
class DialogTest {
    @After
    fun reset() = TestKurogoApplication.reset()

    private val site = TestKurogoApplication.server.siteUrl("main")
    private val activity by lazy { Robolectric.buildActivity(ModuleActivity::class.java).setup().get() }
    private val webView by lazy { awaitMain { activity.findViewById<WebView?>(R.id.webView)?.takeIf { shadowOf(it).lastLoadDataWithBaseURL != null } } }

    @Test
    fun anHttpAuthChallengeAsksForCredentialsAndAnswersTheWebView() {
        val answers = java.util.concurrent.CopyOnWriteArrayList<String>()
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) { answers += "$username:$password" }

            override fun cancel() { answers += "cancel" }
        }
        fun challenge(): AlertDialog {
            // Robolectric's WebView loads nothing itself: the challenge comes as the WebView gives it to its client.
            shadowOf(webView).webViewClient.onReceivedHttpAuthRequest(webView, handler, "127.0.0.1", "Staff")
            return awaitMain { (activity.supportFragmentManager.findFragmentByTag("http_auth_dialog") as HttpAuthDialog?)?.dialog as AlertDialog? }
        }
        val dialog = challenge()
        assertEquals("Enter your user name and password for 127.0.0.1", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.findViewById<EditText>(R.id.et_username)!!.setText("ann")
        dialog.findViewById<EditText>(R.id.et_password)!!.setText("secret")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("ann:secret", awaitMain { answers.firstOrNull() })

        awaitMain { activity.supportFragmentManager.findFragmentByTag("http_auth_dialog")?.let { null } ?: true }
        challenge().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals("cancel", awaitMain { answers.getOrNull(1) })
        // Closed with the back key, it answers as a cancel too.
        awaitMain { activity.supportFragmentManager.findFragmentByTag("http_auth_dialog")?.let { null } ?: true }
        challenge().cancel()
        assertEquals("cancel", awaitMain { answers.getOrNull(2) })
    }

    @Test
    fun anActionSheetAnswersTheTappedItem() {
        assertTrue(followLink(webView, "garlelix://dialog/action?title=Pick&buttons=Red,Green,Blue&statusCallback=5"))
        val dialog = awaitMain { activity.supportFragmentManager.findFragmentByTag("item_list_dialog") as ItemListDialog? }
        val list = awaitMain { dialog.dialog?.findViewById<ListView>(R.id.listView)?.takeIf { it.adapter?.count == 3 } }
        assertEquals("Green", list.adapter.getItem(1))
        shadowOf(list).performItemClick(1)
        assertTrue(pageAnswer(webView, 5).contains("\"button\":1"))
        awaitMain { dialog.isAdded.takeIf { !it } }
    }

    @Test
    fun anInternalBrowserLinkShowsItsPageInTheModalContentDialogThatItsCloseButtonCloses() {
        assertTrue(followLink(webView, "$site/second?_renvitro_nativebrowser=internal"))
        val modal = awaitMain { activity.supportFragmentManager.findFragmentByTag("content_dialog") as ContentDialogFragment? }
        val page = awaitMain { modal.view?.findViewById<WebView?>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL } }
        assertEquals("$site/second", page.baseUrl)
        assertTrue(page.data.contains("<title>Second page</title>"))
        val toolbar = modal.requireView().findViewById<Toolbar>(R.id.toolbar)
        awaitMain { (0 until toolbar.childCount).map(toolbar::getChildAt).firstOrNull { it is ImageButton } }.performClick()
        awaitMain { modal.isAdded.takeIf { !it } }
    }

    @Test
    fun withoutANetworkTheStartAsksForAConnectionAndOkClosesTheApp() {
        TestKurogoApplication.reportNetwork(RuntimeEnvironment.getApplication(), internet = false)
        assertFalse(activity.isFinishing)
        // (The start's other answers may show their own dialogs too.)
        val dialog = awaitMain { ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>().lastOrNull { it.isShowing && shadowOf(it).title == "No connection" } }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitMain { activity.isFinishing.takeIf { it } }
    }
}
