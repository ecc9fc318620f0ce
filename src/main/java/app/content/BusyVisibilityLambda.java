/*
 * Shows or hides the busyBox view of a connectivity binding according to a busy flag. create
 * copies the binding into a new instance that holds the flag, invoke runs it at once, and
 * invokeSuspend sets the visibility without suspending.
 */
package app.content;

import android.view.View;
import welbemex.kurogo.databinding.ConnectivityBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.ConnectivityMessageViewModelBinder$bind$3", f = "ConnectivityMessageViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class BusyVisibilityLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object busy;
    public final ConnectivityBinding binding;

    public BusyVisibilityLambda(ConnectivityBinding connectivityBinding, Continuation continuation) {
        super(2, continuation);
        this.binding = connectivityBinding;
    }

    @Override
    public final Continuation<Unit> create(Object busy, Continuation<?> continuation) {
        BusyVisibilityLambda lambda = new BusyVisibilityLambda(this.binding, (Continuation) continuation);
        lambda.busy = busy;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((BusyVisibilityLambda) (Object) create((Boolean) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The cast accepts null, but checkNotNull below throws a NullPointerException, so a null
        // flag never reaches setVisibility.
        Boolean isBusy = (Boolean) busy;
        View view = binding.busyBox;
        // An unbound busyBox fails here, with a message naming busyBox, instead of later inside
        // setVisibility.
        Intrinsics.checkNotNullExpressionValue(view, "busyBox");
        Intrinsics.checkNotNull(isBusy);
        // GONE rather than INVISIBLE, so the hidden box also gives up its layout space; true shows
        // it again.
        view.setVisibility(isBusy ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
