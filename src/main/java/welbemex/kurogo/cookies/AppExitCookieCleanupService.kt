package welbemex.kurogo.cookies

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import app.cookies.ClearSessionContinuation
import app.services.CookieClearCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Aggressive session-cookie clearance (manifest meta-data `IsEnabledAggressiveSessionCookieClearance`):
 * started by the launcher activity while it is in front, it removes the WebView's session cookies
 * as soon as the app leaves the foreground (its last activity stops) or its task is removed, then
 * stops itself.
 */
class AppExitCookieCleanupService : Service() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Activities started and not stopped; the one that started the service is in front. */
    private var startedActivities = 1

    private var clearing = false

    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) {
            startedActivities++
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivities--
            if (startedActivities <= 0 && !activity.isChangingConfigurations) {
                clearSessionCookies("app left the foreground")
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
        override fun onActivityResumed(activity: Activity) = Unit
        override fun onActivityPaused(activity: Activity) = Unit
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        override fun onActivityDestroyed(activity: Activity) = Unit
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        clearSessionCookies("task removed")
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        scope.cancel()
        isRunning = false
        super.onDestroy()
    }

    private fun clearSessionCookies(why: String) {
        if (clearing) return
        clearing = true
        Timber.d("AppExitCookieCleanupService: clearing session cookies (%s)", why)
        scope.launch {
            ClearSessionContinuation(CookieClearCallback { stopSelf() }).invoke(this)
        }
    }

    companion object {
        /** True from the service's creation until its destruction. */
        @JvmStatic
        @Volatile
        var isRunning: Boolean = false
            private set
    }
}
