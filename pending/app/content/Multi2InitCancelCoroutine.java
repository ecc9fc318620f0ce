/*
 * A suspend lambda that takes one value and asks the controller's presenter to refresh; the value
 * itself is ignored. invoke builds a fresh copy through create and runs it at once, so each call
 * works on its own instance that holds only the controller.
 */
package app.content;

import app.content.MultiContentPresenter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$4", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitCancelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Passed on to every copy that create makes.
    public final ContentPipelineController controller;

    public Multi2InitCancelCoroutine(final ContentPipelineController contentPipelineController, final Continuation<? super Multi2InitCancelCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.controller = contentPipelineController;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>)(Continuation)new Multi2InitCancelCoroutine(this.controller, (Continuation)continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is cast to Unit, so callers must pass Unit or null.
        return ((Multi2InitCancelCoroutine)(Object)this.create((Unit)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows when the coroutine was resumed with a failure, before any refresh.
        ResultKt.throwOnFailure(o);
        final MultiContentPresenter presenter = this.controller.presenter();
        // With no presenter there is nothing to refresh, and the lambda still completes with Unit.
        if (presenter != null) {
            MultiContentPresenter.refresh(presenter, null, 3);
        }
        return Unit.INSTANCE;
    }
}
