/*
 * A Kotlin function-reference object: invoking it with a Continuation calls getActivity on the
 * ActivityLifecycleMonitor stored as its receiver and returns that call's result.
 * PluginHttpUrlSchemeHandler receives one as its pluginRegistry.
 */
package app.urlscheme;

import activity.ActivityLifecycleMonitor;
import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RequestFunction extends FunctionReferenceImpl implements Function1 {

    public RequestFunction(int arg, Object receiver, Class owner, String name, String desc, int isConstructor) {
        super(arg, receiver, owner, name, desc, isConstructor);
    }

    @Override
    public final Object invoke( Object argument ) {
        Continuation p1 = (Continuation) argument;
        return ((ActivityLifecycleMonitor) super.receiver).getActivity(p1);
    }

}
