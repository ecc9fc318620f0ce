/*
 * Saved state of a suspended getLocationResult call on LocationProviderLocationRepository. Two
 * deferreds and the label survive the suspension, and resuming stores the resumed value and calls
 * the repository method again with this object.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CompletableDeferred;

@DebugMetadata(c = "welbemex.kurogo.location.LocationProviderLocationRepository", f = "LocationProviderLocationRepository.kt", l = {49, 53}, m = "getLocationResult")
public final class LocationResultContinuation extends ContinuationImpl {
    // These fields keep the call's locals across a suspension, and label records where it stopped.
    public CompletableDeferred repositorySource;
    public CompletableDeferred resultSource;
    public Object result;
    public int label;
    public final LocationProviderLocationRepository repository;

    public LocationResultContinuation(LocationProviderLocationRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        label |= Integer.MIN_VALUE;
        return repository.getLocationResult(this);
    }
}
