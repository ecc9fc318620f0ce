package app.content;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import connectivity.ConnectivityState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import resources.ResourceProvider;

/**
 * Holds the connectivity message and busy state; busy is derived lazily from a coroutine built on
 * this view model.
 */
public final class ConnectivityMessageViewModel extends ViewModel {
    public final androidx.lifecycle.j_2 busy;
    public final MutableLiveData<Boolean> busyFlag;
    public final String message;
    public final Flow<ConnectivityState> networkStatus;
    public final O4.d0_2 retries;
    public final Q4.f_2 scope;

    public ConnectivityMessageViewModel(O4.c_2 networkStatus, ResourceProvider resourceProvider, Q4.f_2 coroutineScope) {
        super();
        Intrinsics.checkNotNullParameter(networkStatus, "networkStatus");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.networkStatus = networkStatus;
        this.scope = coroutineScope;
        // Starts not busy, so the busy indicator is hidden until the flag changes.
        this.busyFlag = new MutableLiveData<>(false);
        this.busy = androidx.lifecycle.l_2.a(EmptyCoroutineContext.INSTANCE, new ConnectivityIsConnectedCoroutine(this, null));
        // Message text is resolved once at construction and is not updated on locale change.
        this.message = resourceProvider.getString(2131886415);
        this.retries = O4.f0_2.b(7);
    }
}
