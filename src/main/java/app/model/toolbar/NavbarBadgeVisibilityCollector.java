/*
 * Coroutine lambda that shows or hides the navbar test badge image on each emitted Boolean. The
 * instance given to the binder is a template, and each invoke builds a fresh copy holding the
 * emitted value before running it.
 */
package app.model.toolbar;

import android.view.View;

import welbemex.kurogo.databinding.ToolbarBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$9", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavbarBadgeVisibilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean visible;

    public final ToolbarBinding $binding;

    public NavbarBadgeVisibilityCollector(final ToolbarBinding binding, final Continuation<? super NavbarBadgeVisibilityCollector> continuation) {
        // Arity 2 counts the emitted value plus the continuation.
        super(2, (Continuation) continuation);
        $binding = binding;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(final Object it, @NotNull final Continuation<?> continuation) {
        final NavbarBadgeVisibilityCollector collector = new NavbarBadgeVisibilityCollector($binding, (Continuation) continuation);
        // Unboxing means the emitted value must be a non-null Boolean; null would throw here
        // before any view is touched.
        collector.visible = (Boolean) it;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((NavbarBadgeVisibilityCollector) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object $result) {
        // Rethrows if the resume value carries a failure; this lambda never suspends, so it runs
        // straight through.
        ResultKt.throwOnFailure($result);
        final boolean it = visible;
        final View testBadgeImage = $binding.navbarTestBadgeImage;
        Intrinsics.checkNotNullExpressionValue(testBadgeImage, "navbarTestBadgeImage");
        // GONE, unlike INVISIBLE, also frees the image's layout space when the badge hides.
        testBadgeImage.setVisibility(it ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
