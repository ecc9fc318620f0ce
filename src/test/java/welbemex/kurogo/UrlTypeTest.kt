package welbemex.kurogo

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import renvitro.ExternalLoginSupport
import welbemex.kurogo.StartTest.Companion.awaitMain
import welbemex.kurogo.activity.ModuleActivity

/**
 * Links are classified by type through the URL factory, as the started app calls it; a `_current`
 * link of the site's host takes the site's path.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestKurogoApplication::class)
class UrlTypeTest {
    @After
    fun reset() = TestKurogoApplication.reset()

    @Test
    fun eachKindOfLinkGetsItsType() {
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        val site = TestKurogoApplication.server.siteUrl("main")
        val expected = linkedMapOf(
            "mailto:someone@example.org" to "email",
            "tel:+15551234" to "phone",
            "sms:+15551234" to "sms",
            "webcal://example.org/cal.ics" to "webcal",
            "kgo://native_plugin/scanner" to "native_plugin",
            "kgo://api/hello" to "api",
            "$site/home" to "web",
            "$site/_current/news" to "web",
            "https://example.org/page" to "external",
        )
        for ((url, type) in expected) assertEquals(url, type, ExternalLoginSupport.create(url)?.urlType)
        assertTrue(ExternalLoginSupport.create("https://example.org/page")!!.isExternal())
        // A link without a scheme the parser can find is no URL of the app's type.
        assertNull(ExternalLoginSupport.create(""))
    }

    @Test
    fun aCurrentLinkTakesTheSitesPath() {
        Robolectric.buildActivity(ModuleActivity::class.java).setup()
        val site = TestKurogoApplication.server.siteUrl("main")
        val base = TestKurogoApplication.server.baseUrl()
        assertEquals(site, awaitMain { ExternalLoginSupport.create("$base/_current")?.urlString?.takeIf { it != "$base/_current" } })
        assertEquals("$site/news", ExternalLoginSupport.create("$base/_current/news")?.urlString)
    }
}
