/*
 * Coroutine lambda that shows the toolbar container for a true emission and removes it from layout
 * for false. The binder's instance is a template. Invoke creates a copy bound to the same binding,
 * stores the emitted flag in Z$0, and runs that copy at once.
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

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$2", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarContainerVisibilityCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ToolbarBinding $this_with;
    public boolean Z$0;

    public ToolbarContainerVisibilityCollector(final ToolbarBinding $this_with, final Continuation<? super ToolbarContainerVisibilityCollector> continuation) {
        super(2, (Continuation) continuation);
        this.$this_with = $this_with;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(final Object it, @NotNull final Continuation<?> continuation) {
        final ToolbarContainerVisibilityCollector collector =
            new ToolbarContainerVisibilityCollector($this_with, (Continuation) continuation);
        // Unboxing requires a non-null Boolean, so a null emission throws NullPointerException
        // here.
        collector.Z$0 = (Boolean) it;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((ToolbarContainerVisibilityCollector) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object $result) {
        ResultKt.throwOnFailure($result);
        final boolean it = Z$0;
        final View toolbarContainer = $this_with.toolbarContainer;
        // Fails fast with a descriptive exception if the binding has no container view.
        Intrinsics.checkNotNullExpressionValue(toolbarContainer, "toolbarContainer");
        // Example: true gives VISIBLE; false gives GONE, which, unlike INVISIBLE, also frees the
        // container's layout space.
        final int n = it ? View.VISIBLE : View.GONE;
        toolbarContainer.setVisibility(n);
        return Unit.INSTANCE;
    }
}
