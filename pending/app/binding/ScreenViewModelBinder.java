package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.binding.factory.BinderKoinComponent;
import app.binding.factory.ViewBinder;
import app.binding.factory.ViewModelBinderUtilsKt;
import app.binding.layout.ScreenBinding;
import app.util.LazyFactory;
import extensions.ViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;

/**
 * Connects the screen layout to its view model: insets, error state, toolbar, splash and content.
 */
public final class ScreenViewModelBinder implements ViewBinder {
    public final Object binderComponent;

    public ScreenViewModelBinder() {
        final class ComponentLookup extends Lambda implements Function0 {
            public ComponentLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                ScreenViewModelBinder binder = ScreenViewModelBinder.this;
                // Uses the binder's own scope when it provides one, otherwise the global Koin
                // instance; the lookup is deferred until first use.
                return ((Object) binder instanceof z6.b_2 ? ((z6.b_2) (Object) binder).a() : z6.a_2.a_3.a().a.b)
                        .a(Reflection.getOrCreateKotlinClass(BinderKoinComponent.class), null);
            }
        }
        binderComponent = LazyFactory.lazy(new ComponentLookup());
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        ScreenBinding binding = (ScreenBinding) viewBinding;
        SplashViewModel viewModel = (SplashViewModel) model;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Insets are shared from one flow so the bottom-padding and top-padding pipelines see the
        // same values.
        O4.Z_2 insetsFlow = J4.i_2.x(ViewUtils.observeViewTree(root), coroutineScope, new O4.l0_2(0), 0);
        O4.n0_2 errorSource = viewModel.errorSource;
        P4.k_2 errorVisibleFlow = J4.i_2.z(errorSource, new ErrorVisibilityMapper(3, null));
        PairFactory2 pairFactory2 = PairFactory2.pairFactory;
        // Pairs error visibility with insets so bottom padding updates whenever either one
        // changes.
        ViewModelBinderUtilsKt.collectIn(new O4.U_2(errorVisibleFlow, insetsFlow, pairFactory2), coroutineScope, new ScreenInsetBinding(binding, null));
        ViewModelBinderUtilsKt.observeLatest(errorSource, coroutineScope, new BottomNavBinder(binding, this, null));
        O4.n0_2 loadingSource = viewModel.loadingSource;
        O4.U_2 splashState = viewModel.splashState;
        ToolbarCombiner toolbarCombiner = new ToolbarCombiner(3, null);
        // The combined toolbar is shared, with its initial value null until both sources emit.
        O4.a0_2 toolbar = J4.i_2.y(J4.i_2.l(new O4.U_2(loadingSource, splashState, toolbarCombiner)), coroutineScope, new O4.l0_2(0), null);
        ViewModelBinderUtilsKt.observeLatest(toolbar, coroutineScope, new ToolbarBinder(binding, this, null));
        P4.k_2 toolbarVisibleFlow = J4.i_2.z(new O4.L_2(toolbar, 0), new ToolbarVisibilityMapper(3, null));
        PairFactory pairFactory = PairFactory.PAIR_FACTORY;
        // Pairs toolbar visibility with insets so top padding follows whichever changes.
        ViewModelBinderUtilsKt.collectIn(new O4.U_2(toolbarVisibleFlow, insetsFlow, pairFactory), coroutineScope, new ScreenPaddingBinding(binding, null));
        ViewModelBinderUtilsKt.observeLatest(viewModel.splashSource, coroutineScope, new SplashSourceBinder(binding, this, null));
        ViewModelBinderUtilsKt.observeLatest(J4.i_2.l(splashState), coroutineScope, new SplashStateBinder(binding, this, null));
        ViewModelBinderUtilsKt.observeLatest(viewModel.contentSource, coroutineScope, new ContentBinder(binding, this, null));
    }

    @Override
    public final Koin getKoin() {
        return z6.a_2.a_3.a();
    }
}
