/*
 * A function reference that takes a title and a continuation. It sets the title on the
 * controller's toolbar view model. When a pipeline is active, it then switches to the main
 * dispatcher to set the toolbar's actions from that pipeline's runner. With no view model nothing
 * happens; with no active pipeline only the title changes.
 */
package app.content;

import app.model.toolbar.ToolbarViewModel;
import app.pipeline.ContentCache;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class ToolbarTitleUpdater extends FunctionReferenceImpl implements Function2 {
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final String s = (String)o;
        final Continuation continuation = (Continuation)o2;
        final ContentPipelineController contentPipelineController = (ContentPipelineController)this.receiver;
        // The provider is asked on each call, so a null result just skips the whole update.
        final ToolbarViewModel toolbarViewModel = (ToolbarViewModel)contentPipelineController.toolbarViewModelProvider.invoke();
        if (toolbarViewModel == null) {
            return Unit.INSTANCE;
        }
        // The title is set on the thread that calls invoke, before any dispatcher switch.
        toolbarViewModel.title.setValue(s);
        final ContentCache c = AppUtils.activePipeline((PipelineState)contentPipelineController.pipelineState.state.getValue());
        if (c != null) {
            final Object result = BuildersKt.withContext(MainDispatcherLoader.dispatcher, new UpdateToolbarCoroutine(toolbarViewModel, c.runner, null), continuation);
            // Passes suspension up so the caller waits for the action update; a finished result is
            // reported as Unit.
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }

    public ToolbarTitleUpdater(final int i, final Object obj, final Class owner, final String s, final String s2, final int flags) {
        super(i, obj, owner, s, s2, flags);
    }
}
