package activity

import android.os.Build
import app.binding.ScreenTypeViewModel
import app.binding.SplashViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import P.o0_2
import P.p0_2
import P.r0_2
import P.s0_2

class ConfigureEdgeToEdgeLambda(
    private val state: SplashViewModel,
    private val activity: ModuleActivity
) {
    suspend operator fun invoke() {
        // Only screen type values reach the edge-to-edge collector; other values from the splash
        // source are dropped.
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
            val screenType = value as ScreenTypeViewModel
            val window = activity.window
            activity.window.decorView
            // The controller type depends on the API level; the checks run newest first, so the
            // highest matching level wins.
            val windowInsetsController = when {
                Build.VERSION.SDK_INT >= 35 -> s0_2(window)
                Build.VERSION.SDK_INT >= 30 -> r0_2(window)
                Build.VERSION.SDK_INT >= 26 -> p0_2(window)
                else -> o0_2(window)
            }
            // The flag is always false here, whatever screen type arrives.
            windowInsetsController.g(false)
        }
    }
}
