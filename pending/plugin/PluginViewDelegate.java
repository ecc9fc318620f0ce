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

import util.LazyFactory;

import viewbinding.BindingHolder;

import extensions.ViewUtils;

public final class PluginViewDelegate implements ViewBinder {
    /**
     * The provider is resolved lazily, on first access, not when the delegate is built.
     */
    public final Object viewModelProvider = LazyFactory.lazy(new ProviderLookup());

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
            return ((Object) delegate instanceof z6.b_2 ? ((z6.b_2) (Object) delegate).a() : z6.a_2.a_3.a().a.b)
                    .a(Reflection.getOrCreateKotlinClass(ViewModelProvider.class), null);
        }
    }

    @Override
    public final y6.a_2 getKoin() {
        return z6.a_2.a_3.a();
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, BindingHolder bindingHolder, ViewModel viewModel) {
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
