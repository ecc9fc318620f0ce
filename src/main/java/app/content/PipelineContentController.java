/*
 * Keeps the list of content pipelines, and which one is on screen, as a PipelineState. It routes
 * tab selection, opening requests, restarts and back presses to those pipelines. Here, the state
 * changes only through emits on stateUpdates; state follows them eagerly, starting from an empty
 * list with index -1. Work is launched on the given scope plus the main dispatcher.
 * activePipelineFlow lends the active pipeline's scope, so jobs launched in it end with that
 * pipeline.
 */
package app.content;

import app.module.ModuleInfo;
import app.pipeline.ContentCache;
import app.pipeline.ContentRequestPipelineCreator;
import app.web.UrlTarget;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class PipelineContentController implements ContentHandler {
    public final ContentRequestPipelineCreator pipelineCreator;
    public final ContextScope scope;
    /**
     * Created with no replay and no buffer: emit suspends until every subscriber has taken the
     * value, and with no subscriber the value is dropped.
     */
    public final MutableSharedFlow stateUpdates;
    /**
     * A read-only view of stateUpdates for collectors outside this class.
     */
    public final SharedFlow sharedUpdates;
    public final StateFlow state;
    /** [state] under the name the container's ContentPipelineController is built with (the pipelines and the tab on screen). */
    public final StateFlow currentTab;
    /**
     * The scope of the pipeline on screen when a job is launched in it (so the job ends with that
     * pipeline), or the controller's own while there is none; RequestHandler queues requests in it.
     */
    public final CoroutineScope activePipelineFlow = new CoroutineScope() {
        @Override
        public kotlin.coroutines.CoroutineContext getCoroutineContext() {
            // Looked up on each context access, not once, so later tab switches change which scope
            // is lent.
            final ContentCache pipeline = getActivePipeline();
            return (pipeline != null ? pipeline.scope : scope).getCoroutineContext();
        }
    };

    public PipelineContentController(final CoroutineScope coroutineScope, final ContentRequestPipelineCreator contentRequestPipelineCreator) {
        Intrinsics.checkNotNullParameter((Object)coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter((Object)contentRequestPipelineCreator, "contentRequestPipelineCreator");
        this.pipelineCreator = contentRequestPipelineCreator;
        // Adds the main dispatcher to the caller's scope; each launch in this class runs there.
        this.scope = (ContextScope)CoroutineScopeKt.plus(coroutineScope, MainDispatcherLoader.dispatcher);
        this.stateUpdates = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);
        this.sharedUpdates = FlowKt.asSharedFlow(this.stateUpdates);
        // Starting eagerly subscribes at once in the given coroutineScope, not the main-dispatcher
        // one, so every later emit has at least this subscriber. The value before the first emit
        // has no pipelines and index -1.
        this.state = FlowKt.stateIn(this.stateUpdates, coroutineScope, SharingStarted.Companion.getEagerly(), new PipelineState(EmptyList.INSTANCE, -1));
        this.currentTab = this.state;
    }

    /**
     * Changes the active index to n by emitting a new state with the same list. If n is already on
     * screen and b is set, it restarts that pipeline instead, with b2 as the force flag. With no
     * active pipeline nothing happens, even for a valid n, and n itself is not range-checked. For
     * example, active 0 with n 2 emits index 2; active 2 with n 2, b true and b2 false restarts
     * only when the stack depth is not 1.
     */
    public static final Object selectPipeline(final PipelineContentController pipelineContentController, final int n, final boolean b, final boolean b2, final kotlin.coroutines.Continuation continuation) {
        final PipelineState pipelineState = (PipelineState)pipelineContentController.state.getValue();
        final List<ContentCache> pipelines = pipelineState.pipelines;
        final int activeIndex = pipelineState.activePipelineIndex;
        final ContentCache holder = CollectionsKt.getOrNull(pipelines, activeIndex);
        if (holder != null) {
            if (n != activeIndex) {
                final MutableSharedFlow c = pipelineContentController.stateUpdates;
                final Object o = new PipelineState(pipelineState.pipelines, n);
                // Passes the suspension up so the caller resumes only after subscribers have taken
                // the new state.
                if (c.emit(o, continuation) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
            else if (b) {
                restartPipeline(holder, b2);
            }
        }
        return Unit.INSTANCE;
    }

    public static void openRequest(final PipelineContentController pipelineContentController, final ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter((Object)contentRequest, "contentRequest");
        // The active index is read now and given to the launched coroutine, which runs later on
        // the main dispatcher.
        final int activeIndex = ((PipelineState)pipelineContentController.state.getValue()).activePipelineIndex;
        // prefetch is always false on this path, unlike addContentRequestToPipelineAtCurrentIndex.
        BuildersKt.launch(pipelineContentController.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenRequestCoroutine(pipelineContentController, activeIndex, false, contentRequest, null));
    }

    /** [openRequest] under the name the location and message code calls. */
    public static void requestContent(final PipelineContentController pipelineContentController, final ContentRequest contentRequest) {
        openRequest(pipelineContentController, contentRequest);
    }

    /** Sends the pipeline back to its module's start URL unless it is already there. */
    public static void restartPipeline(final ContentCache holder, final boolean force) {
        Intrinsics.checkNotNullParameter((Object)holder, "<this>");
        // A stack depth of exactly 1 counts as already at home unless force is set. For example,
        // depth 3 restarts, depth 1 restarts only with force, and depth 0 also restarts.
        if (((Number)holder.runner.stackDepth.getValue()).intValue() != 1 || force) {
            final ModuleInfo module = holder.module;
            final String s = module.getHomeUrl();
            ContentRequestWithFallback request = null;
            // A module with no home URL gives no request, so nothing is submitted.
            if (s != null) {
                final UrlTarget target = new UrlTarget(s, null, null, 22);
                request = new ContentRequestWithFallback(module, target, RequestSource.Home.INSTANCE, null, null, 120);
            }
            if (request != null) {
                holder.requests.submit(request);
            }
        }
    }

    /** The pipelines and which one is on screen. */
    @SuppressWarnings("unchecked")
    public final StateFlow<PipelineState> getPipelineState() {
        return (StateFlow<PipelineState>) this.state;
    }

    /** Builds the pipeline of a tab. */
    public final ContentRequestPipelineCreator getPipelineFactory() {
        return this.pipelineCreator;
    }

    /** The pipeline on screen, or null. */
    public final ContentCache getActivePipeline() {
        final PipelineState pipelineState = (PipelineState)this.state.getValue();
        // Null for the starting index -1, for any other negative index, or for an index at or past
        // the list end.
        return CollectionsKt.getOrNull(pipelineState.pipelines, pipelineState.activePipelineIndex);
    }

    /** Opens a request in the pipeline on screen (as new content when it is a page). */
    public final void addContentRequestToPipelineAtCurrentIndex(final ContentRequest contentRequest, final boolean prefetch) {
        // Same as openRequest, except that prefetch is passed through instead of being fixed to
        // false.
        final int activeIndex = ((PipelineState)this.state.getValue()).activePipelineIndex;
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenRequestCoroutine(this, activeIndex, prefetch, contentRequest, null));
    }

    /** Opens a request in the pipeline on screen. */
    public final void open(final ContentRequest contentRequest) {
        openRequest(this, contentRequest);
    }

    /** Shows pipeline [index]; [restart] restarts it when it is already on screen. */
    public final void select(final int index, final boolean restart) {
        // Launched on the main-dispatcher scope because emitting the new state can suspend and
        // this method cannot.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectPipelineCoroutine(this, index, restart, null));
    }

    /** Starts [index]'s pipeline again at its module's home URL. */
    public final void restart(final int index) {
        // An out-of-range index does nothing; a valid one restarts even at stack depth 1, since
        // force is true.
        final ContentCache pipeline = CollectionsKt.getOrNull(((PipelineState)this.state.getValue()).pipelines, index);
        if (pipeline != null) {
            restartPipeline(pipeline, true);
        }
    }

    @Override
    public final boolean handleBack() {
        final PipelineState pipelineState = (PipelineState)this.state.getValue();
        final List<ContentCache> pipelines = pipelineState.pipelines;
        final int activeIndex = pipelineState.activePipelineIndex;
        final ContentCache active = (ContentCache)CollectionsKt.getOrNull(pipelines, activeIndex);
        // The active pipeline's runner gets the first chance; when it consumes back, the tab stays
        // as it is.
        if (active != null && active.runner.handleBack()) {
            return true;
        }
        // Otherwise, any tab after the first goes back to tab 0. On tab 0, or with no active
        // pipeline (index -1), back is reported as not handled.
        final boolean notFirst = activeIndex > 0;
        if (notFirst) {
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectPipelineCoroutine(this, 0, false, null));
            final ContentCache first = CollectionsKt.getOrNull(pipelines, 0);
            if (first != null) {
                // The restart of tab 0 runs at once without force, while the tab switch is only
                // launched, so the restart can take effect first.
                restartPipeline(first, false);
            }
        }
        // True as soon as the switch is launched, before it has happened.
        return notFirst;
    }
}
