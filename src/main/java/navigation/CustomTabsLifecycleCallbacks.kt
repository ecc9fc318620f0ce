package navigation

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.login.CustomTabsConnection

/**
 * Ties a Custom Tabs connection to the activity that bound it: when that activity is destroyed,
 * the connection is unbound and these callbacks unregister themselves.
 */
class CustomTabsLifecycleCallbacks(
    private val activity: Activity,
    private val connection: CustomTabsConnection,
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityDestroyed(activity: Activity) {
        if (activity !== this.activity) {
            return
        }
        connection.unbindFromService(activity)
        activity.application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
