package plugin

import androidx.lifecycle.ViewModel

/**
 * The menu of the app's plugins (PluginRegistry's plugins by name), as PluginViewDelegate shows it:
 * one row per plugin; picking one hands it to [onOpen], which opens it as a content request (the
 * plugin handler launches its activity).
 */
class PluginMenuProvider(
    val plugins: List<PluginDescriptor>,
    private val onOpen: (PluginDescriptor) -> Unit,
) : ViewModel() {
    fun open(plugin: PluginDescriptor) = onOpen(plugin)
}
