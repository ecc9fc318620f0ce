package app.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The content a modal shows: its current content view model, null while nothing is presented.
 */
class ContentStateViewModel : ViewModel() {
    @JvmField
    val current = MutableStateFlow<ViewModel?>(null)
}
