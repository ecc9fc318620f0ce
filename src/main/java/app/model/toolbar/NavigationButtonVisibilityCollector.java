/*
 * Combine function that takes the mapped navigation action and the buttons-enabled flag and
 * returns only the flag, so the navigation action acts purely as a trigger.
 */
package app.model.toolbar;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$11", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavigationButtonVisibilityCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean showNavigationButton;

    @Nullable
    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        // p1, the navigation action value, is ignored; p2 must be a non-null Boolean or unboxing
        // throws.
        final boolean showNavigationButton = (Boolean) p2;
        final Continuation continuation = (Continuation) p3;
        // Each call builds a fresh instance with arity 3, meaning two values plus the
        // continuation, so separate combine calls do not share the stored flag.
        final NavigationButtonVisibilityCollector collector = new NavigationButtonVisibilityCollector(3, continuation);
        collector.showNavigationButton = showNavigationButton;
        return collector.invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull Object a) {
        ResultKt.throwOnFailure(a);
        return showNavigationButton;
    }

    public NavigationButtonVisibilityCollector(final int arity, @Nullable final Continuation continuation) {
        super(arity, continuation);
    }
}
