/*
 * A suspend lambda that takes a tab index and selects that tab in the controller's navigation.
 * create unboxes the Number argument into index on a fresh copy, and invokeSuspend reads it back,
 * so each call carries its own index.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$3", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitStepCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create from the boxed argument; it is 0 until then.
    public int index;
    public final ContentPipelineController controller;

    public Multi2InitStepCoroutine(final ContentPipelineController contentPipelineController, final Continuation<? super Multi2InitStepCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.controller = contentPipelineController;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        final Multi2InitStepCoroutine multi2InitStepCoroutine = new Multi2InitStepCoroutine(this.controller, (Continuation)continuation);
        // Any Number is accepted and cut to an int, so for example 2.7 becomes 2.
        multi2InitStepCoroutine.index = ((Number)o).intValue();
        return (Continuation<Unit>)(Continuation)multi2InitStepCoroutine;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Unboxes, then boxes again as Integer for create; a non-Number argument throws
        // ClassCastException.
        final int intValue = ((Number)o).intValue();
        return ((Multi2InitStepCoroutine)(Object)this.create(intValue, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final int index = this.index;
        // The index is passed on with no range check here.
        this.controller.navigation.tabs.select(index);
        return Unit.INSTANCE;
    }
}
