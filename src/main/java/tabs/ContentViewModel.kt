package tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.binding.StateHolderViewModel

/** A tab's content holder under the tab bar's name: its [StateHolderViewModel.liveData] holds what the tab shows. */
typealias ContentViewModel = StateHolderViewModel

/** The view model the tab shows (the holder's live value). */
val StateHolderViewModel.viewModel: LiveData<ViewModel>
    get() = liveData
