/*
 * Runs a menu link's click handler as a coroutine block. The link binder passes a fresh instance
 * to collectIn for its click flow. invoke builds a new copy through create and then runs
 * invokeSuspend, which calls the view model's onClick once and finishes without suspending.
 */
package app.usermenu;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.toolbar.usermenu.UserMenuSectionLinkViewModelBinder$bind$2", f = "UserMenuSectionLinkViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class LinkBindContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserMenuLinkViewModel $viewModel;
    
    public LinkBindContinuation(final UserMenuLinkViewModel $viewModel, final Continuation<? super LinkBindContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = $viewModel;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed result passed in is rethrown here, before the click action runs.
        ResultKt.throwOnFailure(result);
        this.$viewModel.onClick.invoke();
        return Unit.INSTANCE;
    }
    
    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LinkBindContinuation(this.$viewModel, (Continuation) continuation);
    }
    
    @Override
    public final Object invoke(final Object value, final Object completion) {
        // The incoming element is cast to Unit, so the collected flow must emit Unit. A fresh copy
        // handles each element.
        return ((LinkBindContinuation) (Object) this.create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
