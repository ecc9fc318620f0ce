package app.location;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import coroutines.CompletableValue;

@DebugMetadata(c = "welbemex.kurogo.location.LocationProviderLocationRepository", f = "LocationProviderLocationRepository.kt", l = {49, 53}, m = "getLocationResult")
public final class LocationResultContinuation extends ContinuationImpl {
    public CompletableValue repositorySource;
    public CompletableValue resultSource;
    public Object result;
    public int label;
    public final LocationProviderLocationRepository repository;

    public LocationResultContinuation(LocationProviderLocationRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Keeps the resumed value for the state machine.
        this.result = result;
        // the sign bit marks a resumed call
        label |= Integer.MIN_VALUE;
        return repository.getLocationResult(this);
    }
}
