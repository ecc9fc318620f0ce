/*
 * Saved state of a suspended requestResolution call on PlayServicesLocationProvider. The source,
 * the pending request, the deferred result and the label are kept across suspensions, and resuming
 * stores the resumed value and re-enters the static method with this object.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;

@DebugMetadata(c = "welbemex.kurogo.location.PlayServicesLocationProvider", f = "PlayServicesLocationProvider.kt", l = {135, 144, 149}, m = "requestResolution")
public final class RequestResolutionContinuation extends ContinuationImpl {
    // These fields keep the call's locals across a suspension, and label records where it stopped.
    public Object resolutionSource;
    public Deferred resolutionRequest;
    public CompletableDeferred resolutionResult;
    public Object result;
    public int label;
    public final PlayServicesLocationProvider provider;

    public RequestResolutionContinuation(PlayServicesLocationProvider provider, ContinuationImpl continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        label |= Integer.MIN_VALUE;
        // The request argument is null; the method gets its state from this continuation instead.
        return PlayServicesLocationProvider.requestResolution(provider, null, this);
    }
}
