/*
 * Stops location updates for one subscriber when invoked: it cancels the job that drives them,
 * then removes the callback from the listener registry. It returns Unit, so it can serve as a
 * no-argument cleanup function.
 */
package app.location;

import kotlin.Unit;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function0;
import observers.ListenerRegistry;

public final class CancelLocationTask implements Function0 {
    public final Job locationClient;
    public final ListenerRegistry resultHolder;
    public final LocationUpdatesCallback callback;

    public CancelLocationTask(Job locationClient, ListenerRegistry resultHolder, LocationUpdatesCallback callback) {
        this.locationClient = locationClient;
        this.resultHolder = resultHolder;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // A null cause cancels the job with the default CancellationException.
        locationClient.cancel((CancellationException) null);
        resultHolder.remove(callback);
        return Unit.INSTANCE;
    }
}
