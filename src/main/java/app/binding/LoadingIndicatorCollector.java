/*
 * Keeps the navigation menu list in step with each emitted list of menu items. The loading
 * indicator is shown only while the list is empty. Every list, empty or not, is handed to the menu
 * adapter. As with the other collectors here, invoke builds a fresh copy holding the list and runs
 * it right away.
 */
package app.binding;

import android.view.View;

import app.content.ui.ViewModelAdapter;
import welbemex.kurogo.databinding.NavigationMenuBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.NavigationMenuViewModelBinder$bind$2", f = "NavigationMenuViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class LoadingIndicatorCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public LoadingIndicatorCollector(final NavigationMenuBinding binding, final ViewModelAdapter menuAdapter, final Continuation<? super LoadingIndicatorCollector> e2) {
        super(2, (Continuation) e2);
        this.binding = binding;
        this.menuAdapter = menuAdapter;
    }

    // The fresh copy shares the binding and adapter, and stores the emitted list in items.
    public final Continuation<Unit> create(final Object obj, final Continuation<?> e2) {
        final LoadingIndicatorCollector loadingIndicatorCollector = new LoadingIndicatorCollector(binding,
                menuAdapter, (Continuation) e2);
        loadingIndicatorCollector.items = obj;
        return (Continuation<Unit>) (Continuation) loadingIndicatorCollector;
    }

    public final Object invoke(final Object obj, final Object obj2) {
        return ((LoadingIndicatorCollector) (Object) this.create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final List items = (List) this.items;
        final View navigationMenuLoadingIndicator = binding.navigationMenuLoadingIndicator;
        Intrinsics.checkNotNullExpressionValue(navigationMenuLoadingIndicator, "navigationMenuLoadingIndicator");
        // Uses View visibility constants, 0 for VISIBLE and 8 for GONE. An empty list shows the
        // indicator, and a list of three items hides it. A null list throws here.
        navigationMenuLoadingIndicator.setVisibility(items.isEmpty() ? 0 : 8);
        // The adapter is updated after the visibility change, and the empty list is also passed
        // on, which clears the menu.
        menuAdapter.setItems(items);
        return Unit.INSTANCE;
    }

    public final NavigationMenuBinding binding;
    public final ViewModelAdapter menuAdapter;
    public Object items;
}
