package welbemex.kurogo

import app.api.ApiResponseException
import app.api.HelloApiResponseParser
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import stubs.ContentServer

/** The app's hello parser against the content server's answers (the stand-in in stubs/). */
class ApiLayerTest {
    private val server = ContentServer()

    @After
    fun stop() = server.stop()

    @Test
    fun helloGivesTheSitesPagesLoginAndEndpoints() {
        server.start()
        val root = server.siteUrl("main")
        val hello = HelloApiResponseParser(URL("$root/kurogo/hello.json").readText())
        assertEquals("$root/home", hello.homeUrl)
        assertEquals("$root/login", hello.authentication.authUrl)
        assertEquals("$root/kurogo/menus.json", hello.apiEndpoints.menus)
        assertEquals("$root/kurogo/device_register.json", hello.apiEndpoints.registerDevice)
    }

    @Test
    fun anErrorAnswerIsRefused() {
        server.start()
        val answer = URL(server.siteUrl("nowhere") + "/kurogo/hello.json").readText()
        assertThrows(ApiResponseException::class.java) { HelloApiResponseParser(answer) }
    }
}
