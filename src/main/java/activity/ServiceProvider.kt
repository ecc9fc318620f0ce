/*
 * ServiceProvider is a function object that, when invoked, builds or fetches one object chosen by
 * its integer id. Each case casts the untyped state to a different type. A state that does not
 * match its id therefore fails with a ClassCastException when invoke runs, not when the provider
 * is constructed. The private inflater helper only recasts a layout-inflating function reference
 * so it fits the adapter's item configurations.
 */
package activity

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.biometric.BiometricManager
import app.api.KurogoApiSession
import app.auth2.DataAccessAuditor
import app.binding.MenuFooterViewModel
import app.content.ui.ViewModelAdapter
import app.dependencies.EntryPointDependenciesHolder
import app.dependencies.Factory
import app.usermenu.CloseUserMenuInflater
import app.usermenu.CloseUserMenuViewModel
import app.usermenu.NavigationMenuFooterInflater
import app.usermenu.UserMenuHeadingInflater
import app.usermenu.UserMenuHeadingViewModel
import app.usermenu.UserMenuLinkInflater
import app.usermenu.UserMenuLinkViewModel
import biometric.BiometricAvailability
import app.pipeline.ContentCache as Cleaner
import app.location.LocationRequestConfig
import extensions.SetUtils
import kotlinx.coroutines.CoroutineScope
import welbemex.kurogo.activity.ModuleActivity
import welbemex.kurogo.application.KurogoApplication
import org.koin.core.parameter.parametersOf

/**
 * Ids 0 through 5 each expect a specific state type; any other id treats state as a Factory and
 * returns whatever its get yields.
 */
class ServiceProvider(val state: Any, val id: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (this.id) {
            // Needs state to be a ModuleActivity whose application is a KurogoApplication; either
            // cast throws otherwise.
            0 -> EntryPointDependenciesHolder.from(
                (this.state as ModuleActivity).application as KurogoApplication,
            )

            // Parameters for the user menu adapter: the scope and the item types it can show
            1 -> parametersOf(
                this.state as CoroutineScope,
                SetUtils.setOf(
                    ViewModelAdapter.RecyclerItemConfig(2131493032, UserMenuHeadingViewModel::class.java, inflater(UserMenuHeadingInflater.INSTANCE)),
                    ViewModelAdapter.RecyclerItemConfig(2131493033, UserMenuLinkViewModel::class.java, inflater(UserMenuLinkInflater.INSTANCE)),
                    ViewModelAdapter.RecyclerItemConfig(2131492903, CloseUserMenuViewModel::class.java, inflater(CloseUserMenuInflater.INSTANCE)),
                    ViewModelAdapter.RecyclerItemConfig(2131492984, MenuFooterViewModel::class.java, inflater(NavigationMenuFooterInflater.INSTANCE)),
                ),
            )

            2 -> {
                val session = this.state as KurogoApiSession
                // Builds the session's location repository (fixes cached while fresh), passing 300000 ms,
                // which is five minutes.
                @Suppress("UNCHECKED_CAST")
                (session.createLocationRepository as ((LocationRequestConfig, Long) -> Any?)?)?.invoke(LocationRequestConfig(), 300000L)
            }

            // Only API level R (30) and above can build this callback, so on older devices this
            // case throws instead of returning a value.
            3 -> if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                throw Exception("Attempting to create OnOpNotedCallback on version of Android that does not support this API.")
            } else {
                @Suppress("NewApi")
                (this.state as DataAccessAuditor).AppOpNotedCallback()
            }
            4 -> BiometricManager.from((this.state as BiometricAvailability).appContext)

            5 -> {
                (this.state as Cleaner).close()
                // Case 5 is invoked only for the effect of closing the cache; returning Unit keeps
                // the when an expression of type Any?.
                Unit
            }

            else -> (this.state as Factory<*>).get()
        }
}

/** A Java layout inflater reference (LayoutInflater, parent, attach) as the adapter's inflate function. */
@Suppress("UNCHECKED_CAST")
private fun inflater(reference: Any): (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding =
    reference as (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding
