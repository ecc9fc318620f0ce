/*
 * Coroutine lambda that applies each Insets value it receives as the bottom padding of the tabbed
 * content root and keeps the left, top and right padding. invoke passes the value to create, which
 * stores it in L$0 on a fresh instance bound to the same binding, and invokeSuspend reads it back
 * and applies it.
 */
package app.binding;

import android.view.View;

import welbemex.kurogo.databinding.TabbedContentBinding;

import androidx.core.graphics.Insets;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$1", f = "TabbedContentViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TabbedContentPaddingBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the Insets value set by create; it stays null on an instance made by the constructor
    // alone.
    public Object L$0;
    public final TabbedContentBinding binding;

    public TabbedContentPaddingBinder(TabbedContentBinding tabbedContentBinding, Continuation<? super TabbedContentPaddingBinder> completion) {
        super(2, (Continuation) completion);
        this.binding = tabbedContentBinding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        TabbedContentPaddingBinder tabbedContentPaddingBinder = new TabbedContentPaddingBinder(binding, (Continuation) completion);
        tabbedContentPaddingBinder.L$0 = value;
        return (Continuation) tabbedContentPaddingBinder;
    }

    public final Object invoke(Object obj, Object value) {
        return ((TabbedContentPaddingBinder) (Object) create(obj, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Insets paddingValue = (Insets) this.L$0;
        View view = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        // Only the bottom inset is used. For example, a root padded 8 on every side that receives
        // insets with bottom 24 ends with padding 8, 8, 8, 24, and later values replace that
        // bottom padding rather than adding to it.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingValue.bottom);
        return Unit.INSTANCE;
    }
}
