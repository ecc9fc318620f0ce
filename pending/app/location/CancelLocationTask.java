package app.location;

import base.Unit;
import coroutines.JobHandle;
import functions.Action;
import observers.ListenerRegistry;

/**
 * Stops a location subscription: cancels its job, then detaches its callback from the registry.
 */
public final class CancelLocationTask implements Action {
    public final JobHandle locationClient;
    public final ListenerRegistry resultHolder;
    public final LocationUpdatesCallback callback;

    public CancelLocationTask(JobHandle locationClient, ListenerRegistry resultHolder, LocationUpdatesCallback callback) {
        this.locationClient = locationClient;
        this.resultHolder = resultHolder;
        this.callback = callback;
    }

    @Override
    public final Object run() {
        // The job is cancelled before the callback is removed, so no fresh results are produced
        // while it is being detached.
        locationClient.cancel(null);
        resultHolder.remove(callback);
        return Unit.INSTANCE;
    }
}
