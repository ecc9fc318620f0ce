/*
 * A function-reference adapter that calls getActivity on the bound ActivityLifecycleMonitor, with
 * its single argument cast to the continuation.
 */
package app.location;

import activity.ActivityLifecycleMonitor;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class SettingsFunction extends FunctionReferenceImpl implements Function1 {
    public SettingsFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object continuationArg) {
        Continuation continuation = (Continuation) continuationArg;
        // Returns whatever getActivity returns, including the marker when that call suspends.
        return ((ActivityLifecycleMonitor) receiver).getActivity(continuation);
    }
}
