/*
 * Sets the bottom navigation's selected index to a fixed value. Each instance carries the index
 * and the presenter, create copies both into a fresh instance, and invokeSuspend writes the index
 * to selectedIndex. TabSelectionHandler launches it on the main dispatcher.
 */
package app.content;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class TabSelectionEmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int index;
    public final MultiContentPresenter initializer;

    public TabSelectionEmitter(MultiContentPresenter MultiContentPresenter, int i, Continuation continuation) {
        super(2, (Continuation) continuation);
        this.initializer = MultiContentPresenter;
        this.index = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The argument is ignored; the index was fixed when the first instance was built.
        return new TabSelectionEmitter(this.initializer, this.index, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((TabSelectionEmitter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Because this runs through TabSelectionHandler's launch on the main dispatcher, the write
        // happens on the main thread.
        this.initializer.contentTabBottomNavigationViewModel.selectedIndex.setValue(new Integer(this.index));
        return Unit.INSTANCE;
    }
}
