/*
 * Coroutine lambda that applies emitted insets to the toolbar's left, top and right padding. The
 * binder collects it from a flow built on the toolbar's view tree. Each invoke copies the template
 * with the emitted insets held in L$0, then runs it without suspending.
 */
package app.model.toolbar;

import android.view.View;

import androidx.core.graphics.Insets;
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

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$1", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarPaddingCollector extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ToolbarBinding $this_with;
    public Object L$0;

    public ToolbarPaddingCollector(final ToolbarBinding $this_with, final Continuation<? super ToolbarPaddingCollector> continuation) {
        super(2, (Continuation) continuation);
        this.$this_with = $this_with;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(final Object o, @NotNull final Continuation<?> continuation) {
        final ToolbarPaddingCollector collector = new ToolbarPaddingCollector($this_with, (Continuation) continuation);
        collector.L$0 = o;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((ToolbarPaddingCollector) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object $result) {
        ResultKt.throwOnFailure($result);

        // A cast, so the feeding flow must emit Insets; a null value fails when its fields are
        // read.
        @NotNull final Insets insets = (Insets) L$0;
        final View toolbar = $this_with.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        final int paddingLeft = insets.left;
        final int paddingTop = insets.top;
        final int paddingRight = insets.right;
        // Bottom padding is kept from the view itself, so only the three inset sides change.
        final int paddingBottom = toolbar.getPaddingBottom();
        // setPadding replaces rather than adds, so repeated emissions do not stack. Example:
        // insets left 0, top 63, right 0 with an existing bottom padding of 8 give padding 0, 63,
        // 0, 8.
        toolbar.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return Unit.INSTANCE;
    }
}
