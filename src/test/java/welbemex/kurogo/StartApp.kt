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
import org.robolectric.shadows.ShadowLooper
import welbemex.kurogo.activity.ModuleActivity

/**
 * The README's start command: runs the app under Robolectric (through JUnitCore, which sets up the
 * sandbox) from its manifest, with KurogoURL on the content-server stand-in, launches ModuleActivity
 * and prints what the screen shows. Not a test class name, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(ModuleActivity::class.java).setup().visible().get()
        // The app's requests to the content server run off the main thread: give them a few
        // seconds, running what they post to the main thread.
        repeat(50) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(100)
        }
        println("Application: " + activity.application.javaClass.name)
        println("Activity:    " + activity.javaClass.name + " title=" + activity.title)
        dump(activity.window.decorView, "")
    }

    private fun dump(v: View, indent: String) {
        val text = if (v is TextView) " text=\"${v.text}\"" else ""
        val id = if (v.id == View.NO_ID) "" else " id=" + runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.id.toString())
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
