/*
 * Function1 whose variant number selects one of three small actions: unwrapping the value of a
 * SuccessResult, moving a WebView one page back in its history, or filling a Koin module with
 * singleton definitions. The caller fixes the variant at construction and must pass an argument of
 * the matching type, because each branch casts it without checking. Any variant other than 0 and 1
 * runs the module branch.
 */
package app.api;

import android.webkit.WebView;

import app.dependencies.InfoStoreDefinition;
import app.dependencies.PrefsStoreDefinition;
import app.dependencies.ResourcesProviderDefinition;
import app.resources.ResourceProvider;
import app.api.SuccessResult;
import app.binding.factory.BinderMap;
import app.binding.factory.BinderFactoryHolder;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

public final class FunctionDispatcher implements Function1 {
    public final int variant;

    public FunctionDispatcher(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Returns the wrapped value unchanged; a null argument throws
                // NullPointerException.
                return ((SuccessResult) obj).value;
            case 1:
                WebView runOnUiThread = (WebView) obj;
                // Android expects WebView calls on the thread that owns the view, which the
                // receiver name reflects.
                Intrinsics.checkNotNullParameter(runOnUiThread, "$this$runOnUiThread");
                runOnUiThread.goBack();
                return Unit.INSTANCE;
            default:
                // Module here is the Koin module type brought in by the import, not app.api.Module
                // from this package, because a single-type import shadows types of the same
                // package.
                Module module = (Module) obj;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                // Registers three singletons under the root qualifier, in this order:
                // ResourcesProvider, BinderMap, BinderFactoryHolder.
                ResourcesProviderDefinition definition = new ResourcesProviderDefinition();
                KClass kClass = Reflection.getOrCreateKotlinClass(ResourceProvider.class);
                Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                Kind kindSingleton = Kind.Singleton;
                // A null name qualifier and an empty secondary-type list mean each bean is found
                // only by its exact class within the root scope.
                BeanDefinition beanDefinition = new BeanDefinition<>(rootQualifier, kClass, null, definition, kindSingleton, CollectionsKt.emptyList());
                // SingleInstanceFactory holds one instance for each definition, so every lookup of
                // ResourceProvider gets the same object.
                module.indexPrimaryType(new SingleInstanceFactory<>(beanDefinition));
                // The InfoStoreDefinition built here is the factory that supplies BinderMap
                // instances, and the PrefsStoreDefinition below supplies BinderFactoryHolder in
                // the same way.
                InfoStoreDefinition infoStoreDefinition = new InfoStoreDefinition(2);
                KClass kClass2 = Reflection.getOrCreateKotlinClass(BinderMap.class);
                BeanDefinition beanDefinition2 = new BeanDefinition<>(rootQualifier, kClass2, null, infoStoreDefinition, kindSingleton, CollectionsKt.emptyList());
                module.indexPrimaryType(new SingleInstanceFactory<>(beanDefinition2));
                PrefsStoreDefinition prefsStoreDefinition = new PrefsStoreDefinition(2);
                KClass kClass3 = Reflection.getOrCreateKotlinClass(BinderFactoryHolder.class);
                BeanDefinition beanDefinition3 = new BeanDefinition<>(rootQualifier, kClass3, null, prefsStoreDefinition, kindSingleton, CollectionsKt.emptyList());
                module.indexPrimaryType(new SingleInstanceFactory<>(beanDefinition3));
                return Unit.INSTANCE;
        }
    }
}
