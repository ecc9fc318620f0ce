/*
 * Reacts to a Unit signal by starting a connectivity refresh when the view model is busy. Each
 * invocation makes a fresh instance, reads viewModel.busy, and launches
 * ConnectivityRefreshCoroutine in the view model's scope only if busy currently holds true. The
 * lambda returns at once; the refresh runs on its own and is cancelled with that scope.
 */
package app.content;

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

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModelBinder$bind$2", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ConnectivityBindLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConnectivityMessageViewModel viewModel;

    public ConnectivityBindLambda(ConnectivityMessageViewModel connectivityMessageViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = connectivityMessageViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectivityBindLambda(this.viewModel, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ConnectivityBindLambda) create((Unit) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ConnectivityMessageViewModel viewModel = this.viewModel;
        // areEqual against true treats null and false alike. Before busy has emitted, getValue
        // returns null and no refresh starts.
        if (Intrinsics.areEqual(viewModel.busy.getValue(), true)) {
            // The launched job is not kept, so each signal that arrives while busy starts its own
            // refresh.
            BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ConnectivityRefreshCoroutine(viewModel, null));
        }
        return Unit.INSTANCE;
    }
}
