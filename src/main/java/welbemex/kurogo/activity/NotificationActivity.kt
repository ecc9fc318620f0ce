package welbemex.kurogo.activity

import activity.UntrackedActivity
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Opened by a tapped push notification: hands the message's `url` extra to the app's launcher
 * activity as a deep link (ACTION_VIEW with the URL as data), the way a link from outside the app
 * arrives, and finishes. It is not the app's current activity (UntrackedActivity).
 */
class NotificationActivity : Activity(), UntrackedActivity {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent?.getStringExtra("url")
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) {
            if (!url.isNullOrEmpty()) {
                launch.action = Intent.ACTION_VIEW
                launch.removeCategory(Intent.CATEGORY_LAUNCHER)
                launch.data = Uri.parse(url)
                launch.putExtra("url", url)
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(launch)
        }
        finish()
    }
}
