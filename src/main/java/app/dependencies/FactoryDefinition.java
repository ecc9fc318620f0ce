/*
 * Koin factory that builds a ViewModelAdapter from two call-time parameters and one definition
 * from the scope. The parameters are a coroutine scope at index 0 and a collection at index 1, and
 * the BinderMap comes from the scope.
 */
package app.dependencies;

import java.util.Collection;

import app.binding.factory.BinderMap;
import app.content.ui.ViewModelAdapter;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class FactoryDefinition implements Function2 {
    @Override
    public final Object invoke(Object factory, Object destruct) {
        Scope scope = (Scope) factory;
        ParametersHolder parameters = (ParametersHolder) destruct;
        // The caller must pass the parameters in this order, scope first and then the collection.
        CoroutineScope coroutineScope = (CoroutineScope) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(CoroutineScope.class));
        Collection collection = (Collection) parameters.elementAt(1, Reflection.getOrCreateKotlinClass(Collection.class));
        // The BinderMap is resolved from the scope with no qualifier, so a BinderMap definition
        // must be registered.
        return new ViewModelAdapter(coroutineScope, (BinderMap) scope.get(Reflection.getOrCreateKotlinClass(BinderMap.class), null, null), collection);
    }
}
