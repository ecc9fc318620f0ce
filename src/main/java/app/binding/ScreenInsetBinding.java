/*
 * Coroutine lambda that sets the screen root's bottom padding from each emitted pair of a Boolean
 * and window Insets. When the Boolean is false, the bottom padding equals the insets' bottom; when
 * true, it is reset to 0. Left, top and right padding keep their current values.
 */
package app.binding;

import android.view.View;

import welbemex.kurogo.databinding.ScreenBinding;
import androidx.core.graphics.Insets;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.ScreenViewModelBinder$bind$5", f = "ScreenViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ScreenInsetBinding extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted pair for this run, stored by create.
    public Object value;
    public final ScreenBinding binding;

    public ScreenInsetBinding(ScreenBinding binding, Continuation<? super ScreenInsetBinding> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ScreenInsetBinding s = new ScreenInsetBinding(this.binding, (Continuation) completion);
        s.value = value;
        return (Continuation<Unit>) (Continuation) s;
    }

    @Override
    public final Object invoke(Object p1, Object continuation) {
        // Casts the emission to Pair, so any other type fails before the body runs.
        return ((ScreenInsetBinding) (Object) create((Pair) p1, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Pair pair = (Pair) this.value;
        // Both pair members must be non-null: unboxing a null flag, or reading bottom from null
        // insets, throws.
        boolean error = (Boolean) pair.getFirst();
        Insets screenInsets = (Insets) pair.getSecond();
        ScreenBinding screenBinding = this.binding;
        if (!error) {
            View root = screenBinding.root;
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            // Example: insets with bottom 48 and a false flag give padding (left, top, right, 48);
            // a later true flag sets the bottom back to 0.
            int bottomInset = screenInsets.bottom;
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), bottomInset);
        } else {
            View root2 = screenBinding.root;
            Intrinsics.checkNotNullExpressionValue(root2, "getRoot(...)");
            root2.setPadding(root2.getPaddingLeft(), root2.getPaddingTop(), root2.getPaddingRight(), 0);
        }
        return Unit.INSTANCE;
    }
}
