/*
 * Coroutine lambda that, when triggered, moves focus to the first ImageButton among the toolbar's
 * direct children, if there is one. The emitted value is ignored: create builds a fresh copy bound
 * to the same binding without storing it. invokeSuspend then does the search and the focus request
 * without suspending.
 */
package app.model.toolbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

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

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$13", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarFocusFirstButton extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ToolbarBinding $binding;

    public ToolbarFocusFirstButton(final ToolbarBinding binding, final Continuation<? super ToolbarFocusFirstButton> continuation) {
        super(2, (Continuation) continuation);
        $binding = binding;
    }

    @NotNull
    @Override
    public final Continuation<Unit> create(final Object it, @NotNull final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation)
            new ToolbarFocusFirstButton($binding, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        return ((ToolbarFocusFirstButton) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Nullable
    @Override
    public final Object invokeSuspend(@NotNull final Object $result) {
        ResultKt.throwOnFailure($result);
        final ViewGroup toolbar = $binding.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");

        // Find the first ImageButton child of the toolbar
        int index = 0;
        View button;
        View child;
        while (true) {
            // The child count is re-read on each pass, so the loop stops at the current end of the
            // children.
            final int childCount = toolbar.getChildCount();
            button = null;
            if (index >= childCount) {
                child = null;
                break;
            }
            final int next = index + 1;
            child = toolbar.getChildAt(index);
            // A null child at an index below the count throws IndexOutOfBoundsException rather
            // than ending the search.
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            if (child instanceof ImageButton) {
                // Example: children TextView, ImageButton, ActionMenuView stop here at index 1;
                // with no ImageButton the loop runs to the count and leaves child null, so nothing
                // is focused.
                break;
            }
            index = next;
        }
        if (child instanceof ImageButton) {
            button = (ImageButton) child;
        }
        if (button != null) {
            // Needed because requestFocus fails on a view that is not focusable in touch mode
            // while the device is in touch mode.
            button.setFocusableInTouchMode(true);
            button.requestFocus();
        }
        return Unit.INSTANCE;
    }
}
