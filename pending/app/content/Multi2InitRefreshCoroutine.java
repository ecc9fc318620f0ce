/*
 * A suspend lambda that refreshes the controller's presenter when a value arrives. The refresh
 * happens only when the active pipeline's entry does not suppress refresh and the presenter's page
 * has refreshOnResume set. The active index is read from the pipeline state at run time, so the
 * check applies to whichever pipeline is on screen then.
 */
package app.content;

import app.page.PageConfig;
import app.content.MultiContentPresenter;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$5", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitRefreshCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ContentPipelineController controller;

    public Multi2InitRefreshCoroutine(final ContentPipelineController contentPipelineController, final Continuation<? super Multi2InitRefreshCoroutine> continuation) {
        super(2, (Continuation)continuation);
        this.controller = contentPipelineController;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>)(Continuation)new Multi2InitRefreshCoroutine(this.controller, (Continuation)continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((Multi2InitRefreshCoroutine)(Object)this.create(o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final ContentPipelineController controller = this.controller;
        // getOrNull gives null for index -1 or an index past the end. For example, index 2 with
        // two entries gives null.
        final ContentPipelineController.Entry entry = (ContentPipelineController.Entry)CollectionsKt.getOrNull((List)controller.entries, ((PipelineState)controller.pipelineState.state.getValue()).activePipelineIndex);
        // A missing entry counts as not suppressed, so the page flag alone decides.
        final boolean suppressed = entry != null && entry.suppressRefresh;
        MultiContentPresenter presenter = this.controller.presenter();
        if (presenter != null) {
            PageConfig page;
            // Only refresh when the active entry allows it and the page asks for it
            if (suppressed || (page = presenter.state.page) == null || !page.refreshOnResume) {
                // Clearing presenter here turns the three blocking cases into the one null check
                // below: suppressed, no page, or a page without refreshOnResume.
                presenter = null;
            }
            if (presenter != null) {
                // Makes the same refresh call with null and 3 as the cancel lambda does.
                MultiContentPresenter.refresh(presenter, null, 3);
            }
        }
        return Unit.INSTANCE;
    }
}
