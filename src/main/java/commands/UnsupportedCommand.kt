package commands

import androidx.appcompat.app.AppCompatActivity
import app.bridge.ContentContext
import renvitro.ContentUrl

/** A bridge command the app doesn't know: answered with the "unsupported" error. */
class UnsupportedCommand(url: ContentUrl, activity: AppCompatActivity, callback: ContentContext) :
    BridgeCommand(url, activity, callback) {
    override suspend fun execute() {
        fail("Unsupported command: ${url.host}${url.path ?: ""}", ERROR_UNSUPPORTED)
    }
}
