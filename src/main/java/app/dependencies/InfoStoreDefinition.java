/*
 * Koin definition lambda that ignores its scope and parameters and returns a new BinderMap on each
 * invocation.
 */
package app.dependencies;

import app.binding.factory.BinderMap;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class InfoStoreDefinition extends Lambda implements Function2 {

    public InfoStoreDefinition(int arg0) {
        super(arg0);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        return new BinderMap();
    }
}
