/*
 * Turns each pipeline state into a tab selection. It reads activePipelineIndex from the state and
 * launches TabSelectionEmitter with that index on the main dispatcher in the presenter's scope.
 * The handler returns without waiting, so the selected index changes later, when the main thread
 * runs the emitter. Several states in quick succession each launch their own emitter.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class TabSelectionHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object pipelineState;
    public final MultiContentPresenter initializer;

    public TabSelectionHandler(MultiContentPresenter multiContentPresenter, Continuation continuation) {
        super(2, continuation);
        this.initializer = multiContentPresenter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TabSelectionHandler tabSelectionHandler = new TabSelectionHandler(this.initializer, continuation);
        // The state is kept on the fresh instance, so each call works on its own value.
        tabSelectionHandler.pipelineState = obj;
        return tabSelectionHandler;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((TabSelectionHandler) create((PipelineState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The index is read when the state is handled and copied into the emitter, so a later
        // state cannot change an emitter already launched; e.g. activePipelineIndex 2 ends as
        // selectedIndex 2.
        int i = ((PipelineState) this.pipelineState).activePipelineIndex;
        MultiContentPresenter multiContentPresenter = this.initializer;
        CoroutineScope coroutineScope = multiContentPresenter.scope;
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        // The main dispatcher moves the write off whatever thread runs this handler, and the
        // presenter's scope cancels it along with the presenter's other work.
        BuildersKt.launch(coroutineScope, MainDispatcherLoader.dispatcher, CoroutineStart.DEFAULT, new TabSelectionEmitter(multiContentPresenter, i, null));
        return Unit.INSTANCE;
    }
}
