package welbemex.kurogo

import android.app.Application
import app.content.PageVisibilityScripter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageVisibilityTest {
    @Test
    fun showAndHideDispatchTheirPageEvents() = runBlocking {
        assertEquals("Kurogo", RuntimeEnvironment.getApplication().getString(R.string.app_name))
        val scripts = mutableListOf<Any?>()
        val scripter = PageVisibilityScripter<Boolean>(FlowCollector { scripts.add(it) })
        scripter.emit(true)
        scripter.emit(false)
        assertTrue((scripts[0] as String).contains("initEvent('pageshow'"))
        assertTrue((scripts[1] as String).contains("initEvent('pagehide'"))
    }
}
