/*
 * Bound reference to ActivityLifecycleMonitor.getActivity. invoke forwards the continuation to the
 * receiver, so it returns either the activity or the coroutine suspension marker.
 */
package app.dependencies;

import activity.ActivityLifecycleMonitor;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ResultCallbackFunction extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = (Continuation) obj;
        return ((ActivityLifecycleMonitor) this.receiver).getActivity(continuation);
    }

    public ResultCallbackFunction(int arg0, Object arg1, Class arg2, String arg3, String arg4, int arg5) {
        super(arg0, arg1, arg2, arg3, arg4, arg5);
    }
}
