/*
 * Koin definition lambda that ignores its scope and parameters and returns a new
 * BinderFactoryHolder on each invocation.
 */
package app.dependencies;

import app.binding.factory.BinderFactoryHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PrefsStoreDefinition extends Lambda implements Function2 {

    public PrefsStoreDefinition(int arg0) {
        super(arg0);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        return new BinderFactoryHolder();
    }
}
