package app.context

import android.os.Build
import analytics.SessionStore
import welbemex.kurogo.application.KurogoApplication

/** The context every remote log line carries: who and what logged it. */
class ContextProvider {
    companion object {
        fun create(application: KurogoApplication, sessionStore: SessionStore?): Map<String, String?> = mapOf(
            "installationId" to sessionStore?.installationId,
            "sessionId" to sessionStore?.sessionId,
            "appVersion" to KurogoApplication.appVersionName,
            "buildIdentifier" to KurogoApplication.telcharBuildIdentifier,
            "packageName" to application.packageName,
            "device" to "${Build.MANUFACTURER} ${Build.MODEL}",
            "osVersion" to Build.VERSION.RELEASE,
        )
    }
}
