/*
 * Coroutine lambda that dispatches OPEN_IN_EXTERNAL_BROWSER to the presenter's view model each
 * time it runs, the same action that FooterLinkClickListener sends on a click. invoke ignores its
 * first argument, passes the second to create as the continuation of a new copy, and runs it
 * straight away.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$4", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserOpenExternalAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InternalBrowserPresenter presenter;
    public InternalBrowserOpenExternalAction(InternalBrowserPresenter internalBrowserPresenter, Continuation<? super InternalBrowserOpenExternalAction> completion) {
        super(2, (Continuation) completion);
        this.presenter = internalBrowserPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The incoming value is dropped; the copy keeps only the presenter.
        return (Continuation) new app.binding.InternalBrowserOpenExternalAction(presenter, (Continuation) completion);
    }

    public final Object invoke(Object obj, Object value) {
        return ((InternalBrowserOpenExternalAction) (Object) create(obj, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        // A failed result is rethrown here, so no action is sent for it.
        ResultKt.throwOnFailure(obj);
        presenter.viewModel.dispatch(InternalBrowserPresenter.Action.OPEN_IN_EXTERNAL_BROWSER);
        return Unit.INSTANCE;
    }
}
