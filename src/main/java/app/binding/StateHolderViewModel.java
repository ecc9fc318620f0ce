package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * Keeps a view model in LiveData so observers receive each one that is set.
 */
public final class StateHolderViewModel extends ViewModel {
    public final MutableLiveData<ViewModel> liveData = new MutableLiveData<>();
}
