package plugin;

import androidx.lifecycle.ViewModel;

import app.binding.factory.ViewBinder;
import binder.ViewModelProvider;

import databinding.PluginBinding;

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
     * The provider is resolved lazily, on first access, not when the delegate is built.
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
            // Uses the delegate's own Koin scope when it supplies one, else the global Koin
            // instance.
            return ((Object) delegate instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) delegate).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(ViewModelProvider.class), null, null);
        }
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding bindingHolder, ViewModel viewModel) {
        PluginBinding binding = (PluginBinding) bindingHolder;
        PluginViewModel pluginViewModel2 = (PluginViewModel) viewModel;
        // Parameters are checked for null before any view work.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(pluginViewModel2, "viewModel");
        Intrinsics.checkNotNullExpressionValue(null, "getRoot(...)");
        // Binding always ends by throwing, so callers never get a completed bind.
        ViewUtils.observeViewTree(null);
        throw null;
    }
}
