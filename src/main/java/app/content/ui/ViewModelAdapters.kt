package app.content.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Puts a [ViewModelAdapter] on a list (also read as `app.content.ui.RecyclerViewUtils.attachAdapter`). */
object ViewModelAdapters {
    /** The list gets a vertical layout manager when it has none, and shows the adapter's rows. */
    @JvmStatic
    fun attach(recyclerView: RecyclerView, adapter: ViewModelAdapter) {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = adapter
    }
}
