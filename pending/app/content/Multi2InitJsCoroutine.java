/*
 * A suspend lambda that takes a JavaScript string and gives it to the controller's presenter by
 * launching a JavaScriptEvaluationJob in the presenter's scope. It returns right after the launch
 * and does not wait for the evaluation. create stores the string on a fresh copy, and invoke runs
 * that copy at once.
 */
package app.content;

import app.binding.JavaScriptEvaluationJob;
import app.content.MultiContentPresenter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$6", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitJsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create; it holds the argument passed to invoke.
    public Object jsCode;
    public final ContentPipelineController controller;

    public Multi2InitJsCoroutine(final ContentPipelineController contentPipelineController, final Continuation<? super Multi2InitJsCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.controller = contentPipelineController;
    }

    @Override
    public final Continuation<Unit> create(final Object jsCode, final Continuation<?> continuation) {
        final Multi2InitJsCoroutine multi2InitJsCoroutine = new Multi2InitJsCoroutine(this.controller, (Continuation)continuation);
        multi2InitJsCoroutine.jsCode = jsCode;
        return (Continuation<Unit>)(Continuation)multi2InitJsCoroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // A non-String argument throws ClassCastException before any work starts.
        return ((Multi2InitJsCoroutine)(Object)this.create((String)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final String s = (String)this.jsCode;
        // With no presenter the string is dropped and nothing is launched.
        final MultiContentPresenter c = this.controller.presenter();
        if (c != null) {
            // Throws when the string is null, naming it js.
            Intrinsics.checkNotNullParameter((Object)s, "js");
            // The job is launched in the presenter's scope, so its lifetime follows that scope and
            // not this lambda's.
            BuildersKt.launch(c.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new JavaScriptEvaluationJob(c, s, null));
        }
        return Unit.INSTANCE;
    }
}
