package observers

import androidx.lifecycle.Observer

/** A LiveData observer that hands each value to [sink]. */
class ObserverAdapter(private val sink: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        sink(value)
    }
}
