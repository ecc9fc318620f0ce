package binding

import android.view.View
import app.binding.factory.BinderMap
import app.binding.factory.ViewBinder
import app.binding.factory.inflateBinding
import app.binding.factory.observeLatest
import kotlinx.coroutines.CoroutineScope
import ui.GlassNavRequest
import welbemex.kurogo.databinding.ActivityModuleBinding
import welbemex.kurogo.databinding.ScreenBinding

/**
 * Binds the launcher activity's layout: the screen, bound with the binder registered for its view
 * model, and the glass navigation requests, which show or hide the screen's navigation menu.
 */
class ActivityViewModelBinder : ViewBinder<ActivityModuleBinding, ActivityViewModel> {
    override fun bind(coroutineScope: CoroutineScope, binding: ActivityModuleBinding, viewModel: ActivityViewModel) {
        val screenBinding = binding.screenContainer.inflateBinding(ScreenBinding::inflate)
        val binderMap = getKoin().get<BinderMap>()
        @Suppress("UNCHECKED_CAST")
        val screenBinder = binderMap.binderFor(viewModel.screen) as ViewBinder<ScreenBinding, app.binding.SplashViewModel>
        screenBinder.bind(coroutineScope, screenBinding, viewModel.screen)

        viewModel.glassNavRequest.observeLatest(coroutineScope) { state ->
            when (state?.request) {
                GlassNavRequest.Show -> screenBinding.navigationMenuContainer.visibility = View.VISIBLE
                GlassNavRequest.Dismiss -> screenBinding.navigationMenuContainer.visibility = View.GONE
                null -> {}
            }
        }
    }
}
