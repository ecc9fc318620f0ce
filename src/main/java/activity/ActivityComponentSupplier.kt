/*
 * Serves as a zero-argument supplier whose result depends on the integer kind fixed at
 * construction, and each branch casts the stored target to the type it expects. Kind 0 inflates a
 * connectivity layout, binds it to the activity's connectivity view model through a binder looked
 * up by that model's runtime class, and wraps it in a snackbar attached to the activity content.
 * Kind 1 extends an adapter's coroutine scope with a sharing context, kind 2 writes a ping on an
 * HTTP/2 connection, and any other kind returns the application's component.
 */
package activity

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.content.ConnectivityMessageViewModel
import app.content.ConnectivitySnackbar
import app.content.ui.ViewModelAdapter
import welbemex.kurogo.databinding.ConnectivityBinding
import extensions.SharingStrategy
import kotlinx.coroutines.plus
import okhttp3.internal.http2.Http2Connection
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication
import app.binding.factory.ViewBinder

class ActivityComponentSupplier(private val target: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // If the target is not the type this kind expects, this cast throws
                // ClassCastException.
                val activity = target as ModuleActivity
                val binding = ConnectivityBinding.inflate(activity.layoutInflater)

                val binderFactory = activity.binderFactory
                val viewModel = activity.connectivityViewModel
                val viewModelType = viewModel.javaClass
                // The lookup is keyed by the exact runtime class, so a subclass of a registered
                // view model type finds no entry and reaches the exception below.
                val factory = binderFactory.binders[viewModelType]
                    ?: throw Exception("Unhandled ViewModel type: $viewModelType, actual ViewModel: $viewModel")
                val binder = factory() as ViewBinder<ConnectivityBinding, ConnectivityMessageViewModel>
                binder.bind(activity.lifecycleScope, binding, activity.connectivityViewModel)

                // The activity's content root is used as the snackbar's parent view.
                val group = activity.findViewById<View>(android.R.id.content) as ViewGroup
                val layout = binding.root
                val bar = ConnectivitySnackbar(
                    group.context,
                    group,
                    layout,
                    ConnectivitySnackbar.ContentCallback(layout)
                )
                bar.view.setPadding(0, 0, 0, 0)
                // Shown until dismissed
                bar.duration = -2
                bar.setAnchorView(2131296356)
                bar
            }
            1 -> {
                val adapter = target as ViewModelAdapter
                val scope = adapter.coroutineScope
                // The plus operator builds a new scope from the adapter scope's context combined
                // with the sharing context, and the adapter's own scope is left as it was.
                scope + SharingStrategy.context()
            }
            2 -> {
                val connection = target as Http2Connection
                // Sends a degraded ping (payload 2, 0); an IOException fails the connection with
                // PROTOCOL_ERROR inside writePing.
                connection.writePing(false, 2, 0)
                Unit
            }
            else -> (target as KurogoApplication).component
        }
    }
}
