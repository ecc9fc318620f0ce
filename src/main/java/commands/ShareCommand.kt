package commands

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.bridge.ContentContext
import org.json.JSONObject
import renvitro.ContentUrl

/** `dialog/share`: the system share sheet for `text` and `url`, titled `title` (the subject too). */
class ShareCommand(url: ContentUrl, activity: AppCompatActivity, callback: ContentContext) :
    BridgeCommand(url, activity, callback) {
    override suspend fun execute() {
        val text = listOfNotNull(param("text"), param("url")).joinToString(" ")
        if (text.isEmpty()) {
            fail("Nothing to share")
            return
        }
        val send = Intent(Intent.ACTION_SEND)
        send.type = "text/plain"
        send.putExtra(Intent.EXTRA_TEXT, text)
        param("title")?.let { send.putExtra(Intent.EXTRA_SUBJECT, it) }
        try {
            activity.startActivity(Intent.createChooser(send, param("title")))
            respond(JSONObject())
        } catch (e: ActivityNotFoundException) {
            fail("No app to share with")
        }
    }
}
