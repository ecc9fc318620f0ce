package app.location;

import coroutineimpl.ContinuationImpl;
import coroutineimpl.DebugMetadata;
import coroutines.CompletableValue;
import coroutines.DeferredValue;

@DebugMetadata(c = "welbemex.kurogo.location.PlayServicesLocationProvider", f = "PlayServicesLocationProvider.kt", l = {135, 144, 149}, m = "requestResolution")
public final class RequestResolutionContinuation extends ContinuationImpl {
    public Object resolutionSource;
    public DeferredValue resolutionRequest;
    public CompletableValue resolutionResult;
    public Object result;
    public int label;
    public final PlayServicesLocationProvider provider;

    public RequestResolutionContinuation(PlayServicesLocationProvider provider, ContinuationImpl continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Keeps the resumed value for the state machine to read.
        this.result = result;
        // the sign bit marks a resumed call
        label |= Integer.MIN_VALUE;
        // The null argument is ignored on resumption; the saved fields carry the state.
        return PlayServicesLocationProvider.requestResolution(provider, null, this);
    }
}
