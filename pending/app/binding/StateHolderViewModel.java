package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.W_2;

/**
 * Holds a live value carrying the current view model.
 */
public final class StateHolderViewModel extends ViewModel {
    public final W_2<ViewModel> liveData = new W_2<>();
}
