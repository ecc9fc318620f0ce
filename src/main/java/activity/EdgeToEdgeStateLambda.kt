/*
 * Keeps the status bar appearance in step with the toolbar appearance of whichever toolbar view
 * model the splash loading source currently holds. flatMapLatest switches to each new view model's
 * flow, or to an empty flow when the value is null. AppearanceFlow then maps each
 * ToolbarAppearance to a Boolean through appearanceFlag. collectLatest writes that Boolean to the
 * window's light status bar setting and cancels any unfinished handling when a newer value
 * arrives.
 */
package activity

import android.os.Build
import androidx.core.view.WindowInsetsControllerCompat
import app.binding.SplashViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import welbemex.kurogo.toolbar.ToolbarViewModel
import theme.ToolbarAppearance
import util.appearanceFlag

class EdgeToEdgeStateLambda(
    private val state: SplashViewModel,
    private val activity: ModuleActivity
) {
    suspend operator fun invoke() {
        val appearanceSource = state.loadingSource.flatMapLatest { toolbarVM ->
            (toolbarVM as ToolbarViewModel?)?.flow ?: emptyFlow<ToolbarAppearance>()
        }
        AppearanceFlow(appearanceSource).collectLatest { value ->
            val isDark = value as Boolean
            val window = activity.window
            val decorView = activity.window.decorView
            val controller = WindowInsetsControllerCompat(window, decorView)
            controller.isAppearanceLightStatusBars = isDark
        }
    }

    class AppearanceFlow(private val source: Flow<Any?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            source.collect(AppearanceCollector<Any?>(collector))
        }

        class AppearanceCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
            override suspend fun emit(value: T) {
                // A value that is not a ToolbarAppearance throws ClassCastException here, which
                // ends the collection.
                val state = value as ToolbarAppearance
                downstream.emit(appearanceFlag(state))
            }
        }
    }
}
