package app.binding.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * Registry of layout inflaters: each view-model class maps to a supplier of the inflate function of
 * the view binding that shows it (for example `ContentBinding::inflate`).
 */
class BinderFactoryHolder {
    @JvmField
    val binders: MutableMap<Class<out ViewModel>, () -> (LayoutInflater, ViewGroup, Boolean) -> ViewBinding> = LinkedHashMap()
}
