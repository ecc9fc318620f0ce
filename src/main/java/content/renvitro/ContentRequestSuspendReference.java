/*
 * Adapts an ActivityLifecycleMonitor's suspending getActivity as a one-argument function that
 * receives the caller's continuation.
 */
package content.renvitro;

import kotlin.jvm.internal.FunctionReference;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import activity.ActivityLifecycleMonitor;

public final class ContentRequestSuspendReference extends FunctionReference implements Function1 {
    public ContentRequestSuspendReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object argument) {
        Continuation continuation = (Continuation) argument;
        // The receiver must be an ActivityLifecycleMonitor, and the continuation is forwarded
        // as-is.
        return ((ActivityLifecycleMonitor) receiver).getActivity(continuation);
    }
}
