package commands

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.ContactsContract
import androidx.appcompat.app.AppCompatActivity
import app.bridge.ContentContext
import org.json.JSONObject
import renvitro.ContentUrl

/**
 * `people/add`: the contacts app's "new contact" screen, filled from `name` (or `firstName` and
 * `lastName`), `phone`, `email`, `company`, `jobTitle`, `address` and `notes`; answers `{}` once open.
 */
class AddPersonCommand(url: ContentUrl, activity: AppCompatActivity, callback: ContentContext) :
    BridgeCommand(url, activity, callback) {
    override suspend fun execute() {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION)
        intent.type = ContactsContract.RawContacts.CONTENT_TYPE
        val name = param("name") ?: listOfNotNull(param("firstName"), param("lastName")).joinToString(" ").ifEmpty { null }
        val extras = mapOf(
            ContactsContract.Intents.Insert.NAME to name,
            ContactsContract.Intents.Insert.PHONE to param("phone"),
            ContactsContract.Intents.Insert.EMAIL to param("email"),
            ContactsContract.Intents.Insert.COMPANY to param("company"),
            ContactsContract.Intents.Insert.JOB_TITLE to param("jobTitle"),
            ContactsContract.Intents.Insert.POSTAL to param("address"),
            ContactsContract.Intents.Insert.NOTES to param("notes"),
        )
        for ((key, value) in extras) {
            if (value != null) {
                intent.putExtra(key, value)
            }
        }
        try {
            activity.startActivity(intent)
            respond(JSONObject())
        } catch (e: ActivityNotFoundException) {
            fail("No contacts app")
        }
    }
}
