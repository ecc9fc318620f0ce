/*
 * A function-reference adapter that turns a three-argument call into enableLocationService on the
 * bound EnableLocationServiceRequester.
 */
package app.location;

import android.location.LocationManager;

import activity.EnableLocationServiceRequester;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

public final class LocationManagerFunction extends FunctionReferenceImpl implements Function3 {
    public LocationManagerFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object managerArg, Object providerArg, Object continuationArg) {
        LocationManager manager = (LocationManager) managerArg;
        String provider = (String) providerArg;
        Continuation continuation = (Continuation) continuationArg;
        // The arguments are cast without checks, so a wrong type throws ClassCastException. The
        // result is returned as it is, including the marker when the call suspends.
        return ((EnableLocationServiceRequester) receiver).enableLocationService(manager, provider, continuation);
    }
}
