/*
 * Tracks the app's activities through the platform lifecycle callbacks and republishes them as
 * coroutine flows. Every callback except save-state emits a LifecycleEvent. The start and stop
 * callbacks keep a started count: a count above zero drives isInForeground, and the steps 0→1 and
 * 1→0 emit foreground transitions. A single current-activity slot is filled on create, start and
 * resume and cleared on stop or destroy of that same instance, and getActivity suspends until the
 * slot holds a live activity. UntrackedActivity instances are kept out of the slot, the count and
 * the resume events.
 */
package activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import ui.BaseActivity

class ActivityLifecycleMonitor : Application.ActivityLifecycleCallbacks {

    /**
     * The payload is the activity whose start or stop crossed the foreground boundary.
     */
    sealed class ActivityEvent {
        data class FirstEnteringForeground(val activity: Activity) : ActivityEvent()
        data class LastEnteringBackground(val activity: Activity) : ActivityEvent()
    }

    /**
     * The number of tracked activities that are started but not yet stopped. Write it only through
     * updateStartedCount, so that isInForeground stays in step with it.
     */
    var startedCount = 0

    val isInForeground = MutableStateFlow(false)
    @JvmField
    val isInForegroundFlow = isInForeground.asStateFlow()

    private val currentActivity = MutableStateFlow<BaseActivity?>(null)
    private val currentActivityFlow = currentActivity.asStateFlow()

    /**
     * The spare buffer lets tryEmit return at once while up to 5 events wait for slow collectors.
     * With no collector the event is not kept, since there is no replay.
     */
    val resumedActivityEvents = MutableSharedFlow<Activity>(extraBufferCapacity = 5)

    val foregroundTransitions = MutableSharedFlow<ActivityEvent>(extraBufferCapacity = 5)
    val foregroundTransitionsFlow = foregroundTransitions.asSharedFlow()

    val lifecycleEvents = MutableSharedFlow<LifecycleEvent>(extraBufferCapacity = 4)
    val lifecycleEventsFlow = lifecycleEvents.asSharedFlow()

    /**
     * A StateFlow replays its latest value, so this returns at once if a live activity is already
     * set. Otherwise it suspends until create, start or resume stores one that is neither
     * finishing nor destroyed.
     */
    suspend fun getActivity(): BaseActivity {
        return currentActivityFlow
            .filterNotNull()
            .filter { !it.isFinishing && !it.isDestroyed }
            .first()
    }

    /** The current activity, or null when none is started. */
    fun currentActivityOrNull(): BaseActivity? = currentActivity.value

    /** [getActivity] under the names the container's forwarders and the offline dialog use. */
    suspend fun awaitActivity(): BaseActivity = getActivity()

    suspend fun deliver(): BaseActivity = getActivity()

    /**
     * Any other activity leaves the previous slot value untouched, so an untracked or plain
     * Activity never clears it.
     */
    private fun updateCurrentActivity(activity: Activity) {
        when (activity) {
            // UntrackedActivity instances never become the current activity
            is BaseActivity -> if (activity !is UntrackedActivity
                && !activity.isFinishing
                && !activity.isDestroyed
            ) {
                currentActivity.value = activity
            }
        }
    }

    /**
     * Locks the same monitor as onActivityStarted and onActivityStopped, so the count and the flow
     * change together.
     */
    @Synchronized
    fun updateStartedCount(newValue: Int) {
        startedCount = newValue
        isInForeground.value = newValue > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        lifecycleEvents.tryEmit(LifecycleEvent(activity::class.java, Lifecycle.Event.ON_CREATE))
        updateCurrentActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        lifecycleEvents.tryEmit(LifecycleEvent(activity::class.java, Lifecycle.Event.ON_DESTROY))
        // The slot is cleared only when it holds this exact instance. Destroying an older activity
        // after a newer one has taken the slot keeps the newer one.
        currentActivity.update { currentValue -> if (currentValue == activity) null else currentValue }
    }

    override fun onActivityPaused(activity: Activity) {
        lifecycleEvents.tryEmit(LifecycleEvent(activity::class.java, Lifecycle.Event.ON_PAUSE))
    }

    override fun onActivityResumed(activity: Activity) {
        lifecycleEvents.tryEmit(LifecycleEvent(activity::class.java, Lifecycle.Event.ON_RESUME))
        updateCurrentActivity(activity)

        if (activity !is UntrackedActivity) {
            if (activity is BaseActivity) {
                resumedActivityEvents.tryEmit(activity)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        lifecycleEvents.tryEmit(LifecycleEvent(activity::class.java, Lifecycle.Event.ON_START))
        updateCurrentActivity(activity)

        // UntrackedActivity instances don't count towards the foreground state
        if (activity !is UntrackedActivity) {
            updateStartedCount(startedCount + 1)
            // For example, the first tracked start moves the count from 0 to 1 and emits
            // FirstEnteringForeground. A second start moves it from 1 to 2 and emits nothing.
            if (startedCount == 1) {
                foregroundTransitions.tryEmit(ActivityEvent.FirstEnteringForeground(activity))
            }
        }
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        lifecycleEvents.tryEmit(LifecycleEvent(activity::class.java, Lifecycle.Event.ON_STOP))
        // As in onActivityDestroyed, the slot is cleared only if it still holds this activity.
        currentActivity.update { currentValue -> if (currentValue == activity) null else currentValue }

        if (activity !is UntrackedActivity) {
            updateStartedCount(startedCount - 1)
            // For example, start A (count 1), start B (count 2), stop A (count 1, no event), then
            // stop B (count 0), which emits LastEnteringBackground with B.
            if (startedCount == 0) {
                foregroundTransitions.tryEmit(ActivityEvent.LastEnteringBackground(activity))
            }
        }
    }
}
