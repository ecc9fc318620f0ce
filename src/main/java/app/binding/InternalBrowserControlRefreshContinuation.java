/*
 * A suspend lambda that runs once for each refresh-button click and dispatches the REFRESH action
 * to the internal browser control view model. create makes a fresh copy bound to the same view
 * model for every run. invoke builds that copy and runs invokeSuspend straight away, so it
 * completes without suspending.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserControlRefreshContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final InternalBrowserControlViewModel viewModel;

    public InternalBrowserControlRefreshContinuation(InternalBrowserControlViewModel viewModel, Continuation<? super InternalBrowserControlRefreshContinuation> continuation) {
            super(2, (Continuation) continuation);
            this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new InternalBrowserControlRefreshContinuation(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
            // The first argument is cast to Unit, the element type of the click flow this lambda
            // is collected from, and its value is not used.
            return ((InternalBrowserControlRefreshContinuation) (Object) create((Unit) obj, (Continuation) obj1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
            // throwOnFailure rethrows if the lambda is resumed with a failure, so no action is
            // dispatched in that case.
            ResultKt.throwOnFailure(obj);
            viewModel.dispatch(InternalBrowserControlViewModel.Action.REFRESH);
            return Unit.INSTANCE;
    }
}
