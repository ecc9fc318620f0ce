/*
 * Coroutine lambda that sets the content frame's top padding from each emitted pair of a Boolean
 * and Insets. The other three sides keep the padding they already have.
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

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.ScreenViewModelBinder$bind$12", f = "ScreenViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ScreenPaddingBinding extends SuspendLambda implements Function2<Object, Object, Object> {
    // The emitted pair for this run, stored by create.
    public Object value;
    public final ScreenBinding binding;

    public ScreenPaddingBinding(ScreenBinding binding, Continuation<? super ScreenPaddingBinding> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ScreenPaddingBinding s = new ScreenPaddingBinding(this.binding, (Continuation) completion);
        s.value = value;
        return (Continuation<Unit>) (Continuation) s;
    }

    @Override
    public final Object invoke(Object booleanScreenInsetsPair, Object continuation) {
        // Each emission gets a fresh instance whose body runs immediately.
        return ((ScreenPaddingBinding) (Object) create((Pair) booleanScreenInsetsPair, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Pair pair = (Pair) this.value;
        // Both pair members must be non-null; unboxing a null flag throws.
        boolean splashVisible = (Boolean) pair.getFirst();
        Insets insets = (Insets) pair.getSecond();
        // A true flag drops the top inset. For example, insets.top of 63 gives top padding 0 when
        // the flag is true and 63 when it is false.
        int topInset = splashVisible ? 0 : insets.top;
        View contentFrame = this.binding.contentFrame;
        Intrinsics.checkNotNullExpressionValue(contentFrame, "contentFrame");
        contentFrame.setPadding(contentFrame.getPaddingLeft(), topInset, contentFrame.getPaddingRight(), contentFrame.getPaddingBottom());
        return Unit.INSTANCE;
    }
}
