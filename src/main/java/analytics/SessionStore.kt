package analytics

import android.content.Context
import android.content.SharedPreferences

/** The app's installation and session ids, kept in their own preference file. */
class SessionStore(context: Context) {
    @JvmField
    val preferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(context.packageName + ".Session", Context.MODE_PRIVATE)
    }

    val installationId: String?
        get() = preferences.value.getString("installation_id", null)

    val sessionId: String?
        get() = preferences.value.getString("session_id", null)
}
