/*
 * Collects the splash view model's splash source, keeps only ScreenTypeViewModel values, and for
 * each one turns off light status bar appearance on the activity window. InsetsFlow wraps the
 * source and routes its values through InsetsFilterCollector, which drops everything else before
 * EdgeToEdgeCollector touches the window. Invoking suspends for as long as the source keeps
 * emitting.
 */
package activity

import android.os.Build
import androidx.core.view.WindowInsetsControllerCompat
import app.binding.ScreenTypeViewModel
import app.binding.SplashViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import welbemex.kurogo.activity.ModuleActivity

class ConfigureEdgeToEdgeLambda(
    private val state: SplashViewModel,
    private val activity: ModuleActivity
) {
    suspend operator fun invoke() {
        InsetsFlow(state.splashSource).collect(EdgeToEdgeCollector(activity))
    }

    class InsetsFlow(private val source: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(collector: FlowCollector<Any?>) {
            source.collect(InsetsFilterCollector(collector))
        }

        class InsetsFilterCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                if (value is ScreenTypeViewModel) {
                    downstream.emit(value)
                }
            }
        }
    }
    
    class EdgeToEdgeCollector(private val activity: ModuleActivity) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // When fed through InsetsFlow this cast cannot fail, because only ScreenTypeViewModel
            // values get this far; the screen type itself is never read.
            val screenType = value as ScreenTypeViewModel
            val window = activity.window
            val decorView = activity.window.decorView
            val windowInsetsController = WindowInsetsControllerCompat(window, decorView)
            windowInsetsController.isAppearanceLightStatusBars = false
        }
    }
}
