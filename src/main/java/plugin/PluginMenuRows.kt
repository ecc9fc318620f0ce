@file:JvmName("PluginMenuRows")

package plugin

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.Insets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Fills [root] with a row per plugin of [menu] (a tap opens it) and keeps the root's padding at the
 * window [insets] it receives, while [scope] lives.
 */
fun bindPluginMenu(scope: CoroutineScope, root: ViewGroup, menu: PluginMenuProvider, insets: Flow<Insets>) {
    root.removeAllViews()
    val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, root.resources.displayMetrics).toInt()
    for (plugin in menu.plugins) {
        val row = TextView(root.context)
        row.text = plugin.name
        row.setPadding(padding, padding, padding, padding)
        row.setOnClickListener { menu.open(plugin) }
        root.addView(row)
    }
    insets.onEach { root.setPadding(it.left, it.top, it.right, it.bottom) }.launchIn(scope)
}
