/*
 * Wires a ScreenBinding to a SplashViewModel by starting flow observers in the given coroutine
 * scope. Window insets and the error source drive the root's bottom padding. A toolbar state
 * derived from loading and splash state drives the toolbar and the content frame's top padding.
 * The splash and content sources drive their own binders. The BinderMap is resolved lazily through
 * Koin.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.binding.factory.BinderMap;
import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import welbemex.kurogo.databinding.ScreenBinding;
import extensions.ViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import kotlin.LazyKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import org.koin.core.context.GlobalContext;
import org.koin.core.component.KoinScopeComponent;

public final class ScreenViewModelBinder implements ViewBinder {
    /**
     * Holds a kotlin Lazy of BinderMap, typed as Object and cast back in getLazyDependency.
     */
    public final Object binderComponent;

    public ScreenViewModelBinder() {
        // On first access, resolves BinderMap from the binder's own Koin scope when it is a scope
        // component, otherwise from the global root scope. A Koin context must already be started
        // at that point.
        final class ComponentLookup extends Lambda implements Function0 {
            public ComponentLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ScreenViewModelBinder binder = ScreenViewModelBinder.this;
                return ((Object) binder instanceof KoinScopeComponent ? ((KoinScopeComponent) (Object) binder).getScope() : GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope())
                        .get(Reflection.getOrCreateKotlinClass(BinderMap.class), null, null);
            }
        }
        binderComponent = LazyKt.lazy(new ComponentLookup());
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        // Callers must pass a ScreenBinding and a SplashViewModel; any other type fails at these
        // casts.
        ScreenBinding binding = (ScreenBinding) viewBinding;
        SplashViewModel viewModel = (SplashViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // The root's insets are shared, so both combines below use one upstream observation. It
        // starts eagerly with replay 0, so each collector sees only insets emitted after it
        // subscribes.
        SharedFlow insetsFlow = FlowKt.shareIn(ViewUtils.observeViewTree(root), coroutineScope, SharingStarted.Companion.getEagerly(), 0);
        MutableStateFlow errorSource = viewModel.errorSource;
        // transformLatest cancels the mapping for the previous error value when a new one arrives.
        Flow errorVisibleFlow = FlowKt.transformLatest(errorSource, new ErrorVisibilityMapper(3, null));
        PairFactory2 pairFactory2 = PairFactory2.pairFactory;
        // combine emits only after both flows have produced a value, then again on each new value
        // from either.
        ViewModelBinderUtilsKt.collectIn(FlowKt.combine(errorVisibleFlow, insetsFlow, pairFactory2), coroutineScope, new ScreenInsetBinding(binding, null));
        ViewModelBinderUtilsKt.observeLatest(errorSource, coroutineScope, new BottomNavBinder(binding, this, null));
        MutableStateFlow loadingSource = viewModel.loadingSource;
        Flow splashState = viewModel.splashState;
        ToolbarCombiner toolbarCombiner = new ToolbarCombiner(3, null);
        // Conflated and held as a StateFlow starting at null, so slow collectors get the newest
        // toolbar value.
        StateFlow toolbar = FlowKt.stateIn(FlowKt.conflate(FlowKt.combine(loadingSource, splashState, toolbarCombiner)), coroutineScope, SharingStarted.Companion.getEagerly(), null);
        ViewModelBinderUtilsKt.observeLatest(toolbar, coroutineScope, new ToolbarBinder(binding, this, null));
        // Dropping nulls means toolbar visibility reacts only to non-null toolbars, including past
        // the StateFlow's initial null.
        Flow toolbarVisibleFlow = FlowKt.transformLatest(FlowKt.filterNotNull(toolbar), new ToolbarVisibilityMapper(3, null));
        PairFactory pairFactory = PairFactory.PAIR_FACTORY;
        ViewModelBinderUtilsKt.collectIn(FlowKt.combine(toolbarVisibleFlow, insetsFlow, pairFactory), coroutineScope, new ScreenPaddingBinding(binding, null));
        ViewModelBinderUtilsKt.observeLatest(viewModel.splashSource, coroutineScope, new SplashSourceBinder(binding, this, null));
        // Conflated so a slow splash-state binder skips intermediate states and handles the latest
        // one.
        ViewModelBinderUtilsKt.observeLatest(FlowKt.conflate(splashState), coroutineScope, new SplashStateBinder(binding, this, null));
        ViewModelBinderUtilsKt.observeLatest(viewModel.contentSource, coroutineScope, new ContentBinder(binding, this, null));
    }

    /**
     * The binder map, looked up on first use; the slot binders take their binders from it.
     */
    @SuppressWarnings("unchecked")
    public final kotlin.Lazy<BinderMap> getLazyDependency() {
        return (kotlin.Lazy<BinderMap>) binderComponent;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
