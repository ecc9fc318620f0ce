/*
 * Coroutine lambda that paints the tabbed content root with the background color of each SiteTheme
 * it receives. invoke hands the theme to create, which stores it in L$0 on a new instance bound to
 * the same binding, and invokeSuspend reads it back and applies it without suspending.
 */
package app.binding;

import welbemex.kurogo.databinding.TabbedContentBinding;
import app.theme.SiteTheme;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$2", f = "TabbedContentViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TabbedContentBackgroundBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the received theme; only create sets it.
    public Object L$0;
    public final TabbedContentBinding binding;

    public TabbedContentBackgroundBinder(TabbedContentBinding tabbedContentBinding, Continuation<? super TabbedContentBackgroundBinder> completion) {
        super(2, (Continuation) completion);
        this.binding = tabbedContentBinding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        TabbedContentBackgroundBinder tabbedContentBackgroundBinder = new TabbedContentBackgroundBinder(binding, (Continuation) completion);
        tabbedContentBackgroundBinder.L$0 = value;
        return (Continuation) tabbedContentBackgroundBinder;
    }

    public final Object invoke(Object obj, Object value) {
        return ((TabbedContentBackgroundBinder) (Object) create(obj, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The value must be a non-null SiteTheme because it is cast and read without a check; each
        // new theme replaces the previous color.
        binding.getRoot().setBackgroundColor(((SiteTheme) this.L$0).backgroundColor);
        return Unit.INSTANCE;
    }
}
