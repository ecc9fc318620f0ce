package welbemex.kurogo

import androidx.lifecycle.Lifecycle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication

/** The app starts from its manifest on the content server's main site and shows ModuleActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class StartTest {
    @After
    fun reset() = TestKurogoApplication.reset()

    @Test
    fun theAppStartsOnItsSiteAndShowsTheLauncherActivity() {
        val controller = Robolectric.buildActivity(ModuleActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(TestKurogoApplication.server.siteUrl("main"), KurogoApplication.kurogoUrl)
        assertTrue(controller.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
}
