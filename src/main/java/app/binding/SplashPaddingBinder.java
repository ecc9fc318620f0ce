/*
 * Coroutine lambda that applies each Insets value it receives as the bottom padding of the splash
 * root view and leaves the other three paddings as they are. invoke hands the value to create,
 * which stores it in L$0 on a fresh instance bound to the same binding, and invokeSuspend then
 * reads it back and applies it without suspending.
 */
package app.binding;

import android.view.View;

import welbemex.kurogo.databinding.SplashBinding;

import androidx.core.graphics.Insets;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.SplashViewModelBinder$bind$1", f = "SplashViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class SplashPaddingBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the Insets value set by create; invokeSuspend casts it without a null check.
    public Object L$0;

    public final SplashBinding $binding;

    public SplashPaddingBinder(SplashBinding splashBinding, Continuation<? super SplashPaddingBinder> completion) {
        super(2, (Continuation) completion);
        this.$binding = splashBinding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SplashPaddingBinder splashPaddingBinder = new app.binding.SplashPaddingBinder($binding, (Continuation) completion);
        splashPaddingBinder.L$0 = value;
        return (Continuation) splashPaddingBinder;
    }

    @Override
    public final Object invoke(Object paddingValue, Object completion) {
        return ((app.binding.SplashPaddingBinder) (Object) create(paddingValue, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Insets paddingValue = (Insets) this.L$0;
        View root = $binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Only the bottom inset is used. For example, insets with bottom 48 on a view padded 16 on
        // every side give padding 16, 16, 16, 48, and each new value replaces the bottom padding
        // rather than adding to it.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), paddingValue.bottom);
        return Unit.INSTANCE;
    }
}
