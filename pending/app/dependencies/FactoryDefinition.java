package app.dependencies;

import java.util.Collection;

import app.binding.factory.BinderMap;
import app.content.ui.ViewModelAdapter;
import app.coroutines.BaseCoroutineScope;
import app.parameters.DefinitionParameters;
import app.scope.DependencyScope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Koin factory definition building a ViewModelAdapter from two call-time parameters.
 */
public final class FactoryDefinition implements Function2 {
    @Override
    public final Object invoke(Object factory, Object destruct) {
        DependencyScope scope = (DependencyScope) factory;
        DefinitionParameters parameters = (DefinitionParameters) destruct;
        // Parameter 0 must be the coroutine scope and parameter 1 the collection; a different
        // order fails the type lookup.
        BaseCoroutineScope coroutineScope = (BaseCoroutineScope) parameters.elementAt(0, Reflection.getOrCreateKotlinClass(BaseCoroutineScope.class));
        Collection collection = (Collection) parameters.elementAt(1, Reflection.getOrCreateKotlinClass(Collection.class));
        // The binder map comes from the scope, not from the parameters.
        return new ViewModelAdapter(coroutineScope, (BinderMap) scope.resolve(Reflection.getOrCreateKotlinClass(BinderMap.class), null), collection);
    }
}
