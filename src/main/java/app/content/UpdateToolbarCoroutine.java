/*
 * A suspend lambda that sets a toolbar view model's actions from a pipeline's stack depth. It sets
 * an overflow action that runs RunnerAction on the pipeline when the depth is above one, or a
 * no-op provider otherwise. It also sets a singleEntry flag that is true only at depth one.
 * ToolbarTitleUpdater runs it on the main dispatcher.
 */
package app.content;

import app.actions.RunnerAction;
import app.model.toolbar.NoOpActionProvider;
import app.model.toolbar.OverflowActionProvider;
import app.model.toolbar.ToolbarViewModel;
import app.pipeline.ContentCache;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$updateToolbar$2", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class UpdateToolbarCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ToolbarViewModel $viewModel;
    public final ContentCache pipeline;

    public UpdateToolbarCoroutine(final ToolbarViewModel viewModel, final ContentCache pipeline, final Continuation<? super UpdateToolbarCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.$viewModel = viewModel;
        this.pipeline = pipeline;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        // Each copy keeps the same view model and pipeline; the input value is ignored.
        return (Continuation<Unit>)(Continuation)new UpdateToolbarCoroutine(this.$viewModel, this.pipeline, (Continuation)continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((UpdateToolbarCoroutine)(Object)this.create(o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final ToolbarViewModel $viewModel = this.$viewModel;
        // More than one entry on the stack shows the overflow action
        $viewModel.actionProvider.setValue((Object)((((Number)this.pipeline.stackDepth.getValue()).intValue() > 1) ? new OverflowActionProvider(new RunnerAction(this.pipeline, 1)) : NoOpActionProvider.INSTANCE));
        // At depth 0 neither applies: the no-op provider is set and singleEntry is false. At depth
        // 1 singleEntry is true and there is no overflow action. The depth is read again here
        // rather than reused.
        $viewModel.singleEntry.setValue((Object)(((Number)this.pipeline.stackDepth.getValue()).intValue() == 1));
        return Unit.INSTANCE;
    }
}
