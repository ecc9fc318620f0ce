/*
 * Saved state of a suspended requestEnableLocationService call on PlayServicesLocationProvider.
 * The location request and the label survive the suspension, and resuming stores the resumed value
 * and re-enters the static method with this object as the continuation.
 */
package app.location;

import com.google.android.gms.location.LocationRequest;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.location.PlayServicesLocationProvider", f = "PlayServicesLocationProvider.kt", l = {103, 124}, m = "requestEnableLocationService")
public final class RequestEnableLocationServiceContinuation extends ContinuationImpl {
    // The request is held across the suspension so the call still has it when it resumes.
    public LocationRequest locationRequest;
    public Object result;
    public int label;
    public final PlayServicesLocationProvider provider;

    public RequestEnableLocationServiceContinuation(PlayServicesLocationProvider provider, ContinuationImpl continuation) {
        super(continuation);
        this.provider = provider;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        label |= Integer.MIN_VALUE;
        // The request argument is null here; the method receives this object, with its fields and
        // label, as its continuation.
        return PlayServicesLocationProvider.requestEnableLocationService(provider, null, this);
    }
}
