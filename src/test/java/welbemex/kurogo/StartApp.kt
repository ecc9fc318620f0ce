package welbemex.kurogo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import welbemex.kurogo.activity.ModuleActivity

/**
 * The README's start command: runs the app under Robolectric (through JUnitCore, which sets up the
 * sandbox) from its manifest, with KurogoURL on the content-server stand-in, launches ModuleActivity
 * and prints what the screen shows. Not a test class name, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().visible().get()
        // The app's requests to the content server run off the main thread: run what they post to
        // the main thread until the first page is shown or an error is (a dialog or a toast), 20 s at most.
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (pageShown(activity.window.decorView) || ShadowDialog.getLatestDialog()?.isShowing == true || ShadowToast.getLatestToast() != null) break
            Thread.sleep(100)
        }
        // Then half a second more, on the clock too (the image loader batches what it loaded for 200 ms).
        repeat(5) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(100) }
        println("Application: " + activity.application.javaClass.name)
        println("Activity:    " + activity.javaClass.name + " title=" + activity.title)
        dump(activity.window.decorView, "")
        screenshot(activity.window.decorView, java.io.File("target/start-screen.png"))
    }

    private fun pageShown(v: View): Boolean = when (v) {
        is android.webkit.WebView -> org.robolectric.Shadows.shadowOf(v).lastLoadDataWithBaseURL != null
        is ViewGroup -> (0 until v.childCount).any { pageShown(v.getChildAt(it)) }
        else -> false
    }

    /** Draws [view] as it is laid out now into a PNG file. */
    private fun screenshot(view: View, file: java.io.File) {
        val bitmap = android.graphics.Bitmap.createBitmap(view.width, view.height, android.graphics.Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot:  " + file.absolutePath)
    }

    private fun dump(v: View, indent: String) {
        val text = when (v) {
            is TextView -> " text=\"${v.text}\""
            is androidx.appcompat.widget.Toolbar -> " title=\"${v.title}\""
            is android.webkit.WebView -> org.robolectric.Shadows.shadowOf(v).run {
                " url=" + lastLoadedUrl + (lastLoadDataWithBaseURL?.let { " data(" + it.baseUrl + ")=\"" + it.data.take(300) + "\"" } ?: "")
            }
            else -> ""
        }
        // Only resource ids have names (views a menu adds number themselves from 0).
        val id = if (v.id == View.NO_ID || v.id ushr 24 == 0) "" else " id=" + runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.id.toString())
        if (v.visibility == View.VISIBLE) println(indent + v.javaClass.simpleName + id + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
