/*
 * Coroutine lambda that dispatches GO_BACK to the presenter's view model each time it runs. Its
 * two-argument invoke ignores the first argument and hands the second to create as the
 * continuation of a fresh copy, then runs that copy straight away. invokeSuspend never suspends,
 * so each call dispatches once and returns Unit.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$2$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserBackAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final InternalBrowserPresenter presenter;
    public InternalBrowserBackAction(InternalBrowserPresenter internalBrowserPresenter, Continuation<? super InternalBrowserBackAction> completion) {
        super(2, (Continuation) completion);
        this.presenter = internalBrowserPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The incoming argument is dropped, because only the presenter is carried over into the
        // new instance.
        return (Continuation) new app.binding.InternalBrowserBackAction(presenter, (Continuation) completion);
    }

    public final Object invoke(Object obj, Object value) {
        return ((InternalBrowserBackAction) (Object) create(obj, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown here, so nothing is dispatched for it.
        ResultKt.throwOnFailure(obj);
        this.presenter.viewModel.dispatch(InternalBrowserPresenter.Action.GO_BACK);
        return Unit.INSTANCE;
    }
}
