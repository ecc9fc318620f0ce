/*
 * Binds a content layout to a state-holder view model by launching one collector coroutine in the
 * caller's scope, handing it the view model, this binder and the layout. The binder also offers
 * two lazily resolved Koin lookups, a BinderMap and a BinderFactoryHolder, each fetched the first
 * time its lazy is read. bind returns once the collector has been launched and does no view work
 * itself.
 */
package app.binding;

import app.binding.factory.BinderFactoryHolder;
import app.binding.factory.BinderMap;
import app.binding.factory.ViewBinder;
import welbemex.kurogo.databinding.ContentBinding;

import kotlin.LazyKt;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.component.KoinScopeComponent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ToolbarViewModelBinder implements ViewBinder {
    /**
     * Declared as Object but only ever assigned a Lazy of BinderMap; getBinderMapLazy casts it
     * back.
     */
    public final Object loaderService;
    /**
     * Declared as Object but only ever assigned a Lazy of BinderFactoryHolder; getHolderLazy casts
     * it back.
     */
    public final Object navigationService;

    public ToolbarViewModelBinder() {
        // Resolved on first use only; the scope is this object's own when it is a KoinScopeComponent,
        // else the global root scope.
        this.loaderService = LazyKt.lazy(new Function0() {
            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                app.binding.ToolbarViewModelBinder toolbarViewModelBinder = app.binding.ToolbarViewModelBinder.this;
                return ((Object) toolbarViewModelBinder instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) toolbarViewModelBinder).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(BinderMap.class), null, null);
            }
        });
        // A separate lazy, so reading one lookup never triggers the other, and each is resolved at
        // most once.
        this.navigationService = LazyKt.lazy(new Function0() {
            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                app.binding.ToolbarViewModelBinder toolbarViewModelBinder = app.binding.ToolbarViewModelBinder.this;
                return ((Object) toolbarViewModelBinder instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) toolbarViewModelBinder).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(BinderFactoryHolder.class), null, null);
            }
        });
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        ContentBinding contentBinding = (ContentBinding) viewBinding;
        StateHolderViewModel stateHolderViewModel = (StateHolderViewModel) viewModel;
        // The null checks run after the casts, so a binding or view model of the wrong type fails
        // at the cast, while a null gets past the cast and fails here.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(contentBinding, "binding");
        Intrinsics.checkNotNullParameter(stateHolderViewModel, "viewModel");
        // The first two arguments are the defaults, so the collector runs with the scope's own
        // context and start mode.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentBindCollector(stateHolderViewModel, this, contentBinding, null));
    }

    /**
     * The layout inflaters by view-model class, looked up on first use.
     */
    @SuppressWarnings("unchecked")
    public final kotlin.Lazy<BinderFactoryHolder> getHolderLazy() {
        // The unchecked cast holds because the constructor stores only a Lazy of
        // BinderFactoryHolder here.
        return (kotlin.Lazy<BinderFactoryHolder>) navigationService;
    }

    /**
     * The binder map, looked up on first use.
     */
    @SuppressWarnings("unchecked")
    public final kotlin.Lazy<BinderMap> getBinderMapLazy() {
        // The unchecked cast holds because the constructor stores only a Lazy of BinderMap in this
        // field.
        return (kotlin.Lazy<BinderMap>) loaderService;
    }

    @Override
    public final Koin getKoin() {
        // Returns the global Koin instance, whatever scope the two lazies resolve from.
        return GlobalContext.INSTANCE.get();
    }
}
