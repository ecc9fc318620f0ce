package util

import android.content.Context
import app.dependencies.EntryPointDependenciesHolder

/**
 * Asks the app to refetch its site data (hello, menus, site config) through the container's
 * refresh events; after [stop] (the application terminating) requests are dropped.
 */
object Refresher {
    @Volatile
    private var stopped = false

    @JvmStatic
    fun refresh(context: Context, callback: Any?) {
        if (stopped) return
        EntryPointDependenciesHolder.dependencies?.refreshEvents?.tryEmit(Unit)
    }

    @JvmStatic
    fun stop(context: Context, callback: Any?) {
        stopped = true
    }
}
