package commands

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.CalendarContract
import androidx.appcompat.app.AppCompatActivity
import app.bridge.ContentContext
import org.json.JSONObject
import renvitro.ContentUrl

/**
 * `calendar/add`: the calendar app's "new event" screen, filled from `title`, `location`,
 * `description`, `start` and `end` (epoch seconds or milliseconds) and `allDay`; answers `{}` once open.
 */
class AddCalendarEventCommand(url: ContentUrl, activity: AppCompatActivity, callback: ContentContext) :
    BridgeCommand(url, activity, callback) {
    override suspend fun execute() {
        val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
        param("title")?.let { intent.putExtra(CalendarContract.Events.TITLE, it) }
        param("location")?.let { intent.putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
        param("description")?.let { intent.putExtra(CalendarContract.Events.DESCRIPTION, it) }
        timeParam("start")?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) }
        timeParam("end")?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
        if (param("allDay").let { it == "1" || it == "true" }) {
            intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
        }
        try {
            activity.startActivity(intent)
            respond(JSONObject())
        } catch (e: ActivityNotFoundException) {
            fail("No calendar app")
        }
    }

    /** A time in milliseconds; values below 10^11 are taken as seconds. */
    private fun timeParam(name: String): Long? {
        val value = param(name)?.toDoubleOrNull()?.toLong() ?: return null
        return if (value < 100_000_000_000L) value * 1000 else value
    }
}
