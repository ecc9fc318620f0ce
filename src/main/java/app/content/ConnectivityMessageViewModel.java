/*
 * Holds the state behind a connectivity message. It keeps the network status flow it was given, a
 * busy LiveData produced by ConnectivityIsConnectedCoroutine, a busyFlag starting at false, a
 * message string read from resources, and a shared flow of retry signals. It does no work itself;
 * bound lambdas read these fields and launch work in scope.
 */
package app.content;

import androidx.lifecycle.CoroutineLiveDataKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import connectivity.ConnectivityState;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.internal.ContextScope;
import app.resources.ResourceProvider;

public final class ConnectivityMessageViewModel extends ViewModel {
    public final LiveData busy;
    public final MutableLiveData<Boolean> busyFlag;
    public final String message;
    public final Flow<ConnectivityState> networkStatus;
    public final MutableSharedFlow retries;
    public final MutableSharedFlow messages;
    public final ContextScope scope;

    public ConnectivityMessageViewModel(Flow<ConnectivityState> networkStatus, ResourceProvider resourceProvider, ContextScope coroutineScope) {
        super();
        // Only networkStatus and resourceProvider are null-checked; coroutineScope is stored as
        // given.
        Intrinsics.checkNotNullParameter(networkStatus, "networkStatus");
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        this.networkStatus = networkStatus;
        this.scope = coroutineScope;
        this.busyFlag = new MutableLiveData<>(false);
        // The liveData builder runs the coroutine only while busy has active observers, and keeps
        // it for the default timeout after the last observer leaves.
        this.busy = CoroutineLiveDataKt.liveData(EmptyCoroutineContext.INSTANCE, CoroutineLiveDataKt.DEFAULT_TIMEOUT, new ConnectivityIsConnectedCoroutine(this, null));
        // Resolved once here; the text is never re-read afterwards.
        this.message = resourceProvider.getString(2131886415);
        // No replay and no buffer. An emit suspends until every current subscriber has taken the
        // value, and a signal sent with no subscribers is dropped.
        this.retries = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        // The retry signals, under the name the content pipeline takes them by.
        this.messages = this.retries;
    }
}
