package analytics

import android.content.Context
import android.util.Log
import com.parse.ParseObject
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber

/** Process-wide holder of the one [LogTreeState], created under [LOCK] on first use. */
object LogTreeHolder {
    @JvmField
    val LOCK = Any()

    @JvmField
    var instance: LogTreeState? = null
}

/** State shared by the app's log trees: the running number of the lines logged in this process. */
class LogTreeState {
    val sequence = AtomicLong()
}

/** The tree planted when remote logging isn't configured: it drops every line. */
class NoopLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) = Unit
}

/**
 * Sends warnings and errors to the Parse server configured in the manifest, each line with the
 * app's log context (installation, session, version) that [contextProvider] supplies.
 */
class ParseLogTree(
    private val context: Context,
    private val contextProvider: () -> Any?,
    private val state: LogTreeState,
) : Timber.Tree() {
    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val entry = ParseObject("AppLog")
        entry.put("sequence", state.sequence.incrementAndGet())
        entry.put("priority", priority)
        entry.put("tag", tag ?: context.packageName)
        entry.put("message", message)
        t?.let { entry.put("error", Log.getStackTraceString(it)) }
        (contextProvider() as? Map<*, *>)?.forEach { (key, value) ->
            if (key != null && value != null) entry.put(key.toString(), value)
        }
        entry.saveEventually()
    }
}
