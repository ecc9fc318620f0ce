package activity

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle

/** An activity result, as ModuleActivity.onActivityResult passes it on to the app. */
data class ActivityResultEvent(val requestCode: Int, val resultCode: Int, val data: Intent?)

/** A lifecycle step of an activity of the given class. */
data class LifecycleEvent(val activityClass: Class<out Activity>, val event: Lifecycle.Event)

/** An activity the lifecycle monitor leaves out of the current activity and the foreground count. */
interface UntrackedActivity
