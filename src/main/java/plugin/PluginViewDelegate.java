/*
 * Binds the plugin screen. bind casts the generic binding and view model to the plugin types and
 * passes the root view, the view model and a view-tree observer of that root to
 * PluginMenuRows.bindPluginMenu in the given scope. A BinderMap is looked up lazily through Koin,
 * from the delegate's own scope if it is a KoinScopeComponent and otherwise from the global root
 * scope.
 */
package plugin;

import androidx.lifecycle.ViewModel;

import app.binding.factory.ViewBinder;
import app.binding.factory.BinderMap;

import welbemex.kurogo.databinding.PluginBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.Koin;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.context.GlobalContext;

import kotlin.LazyKt;

import androidx.viewbinding.ViewBinding;

import extensions.ViewUtils;

public final class PluginViewDelegate implements ViewBinder {
    /**
     * Kotlin lazy delegate: the Koin lookup runs once, on the first access of its value.
     */
    public final Object viewModelProvider = LazyKt.lazy(new ProviderLookup());

    // Resolves the provider from the Koin scope when first needed.
    private final class ProviderLookup extends Lambda implements Function0 {
        ProviderLookup() {
            super(0);
        }

        @Override
        public final Object invoke() {
            PluginViewDelegate delegate = PluginViewDelegate.this;
            return ((Object) delegate instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) delegate).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(BinderMap.class), null, null);
        }
    }

    @Override
    public final Koin getKoin() {
        // Reads the global Koin context, which throws if Koin has not been started.
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding bindingHolder, ViewModel viewModel) {
        // The casts run before the null checks, so a wrong binding or view model type fails with
        // ClassCastException first.
        PluginBinding binding = (PluginBinding) bindingHolder;
        PluginMenuProvider pluginViewModel2 = (PluginMenuProvider) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(pluginViewModel2, "viewModel");
        // Only asserts that the root is non-null; the root itself is fetched again below.
        Intrinsics.checkNotNullExpressionValue(binding.getRoot(), "getRoot(...)");
        // One row per plugin; the rows keep clear of the window insets the root receives.
        PluginMenuRows.bindPluginMenu(coroutineScope, binding.getRoot(), pluginViewModel2, ViewUtils.observeViewTree(binding.getRoot()));
    }
}
