/*
 * Coroutine lambda that turns each Boolean it receives into the forward button's enabled state.
 * invoke gives the value to create, which stores it in L$0 on a new instance bound to the same
 * button, and then runs that instance. invokeSuspend reads L$0 back, so the value must pass
 * through create first.
 */
package app.binding;

import android.widget.ImageButton;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$3$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserForwardEnabledBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the value set by create; it stays null on an instance made by the constructor
    // directly.
    public Object L$0;
    public final ImageButton button;

    public InternalBrowserForwardEnabledBinder(ImageButton imageButton, Continuation<? super InternalBrowserForwardEnabledBinder> completion) {
        super(2, (Continuation) completion);
        this.button = imageButton;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        InternalBrowserForwardEnabledBinder internalBrowserForwardEnabledBinder = new InternalBrowserForwardEnabledBinder(button, (Continuation) completion);
        // Storing the value on the new instance rather than on this one keeps each run's value
        // apart from the others.
        internalBrowserForwardEnabledBinder.L$0 = value;
        return (Continuation) internalBrowserForwardEnabledBinder;
    }

    public final Object invoke(Object obj, Object value) {
        return ((InternalBrowserForwardEnabledBinder) (Object) create(obj, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Boolean bool = (Boolean) this.L$0;
        // A null value throws here, and the button keeps its previous enabled state.
        Intrinsics.checkNotNull(bool);
        this.button.setEnabled(bool.booleanValue());
        return Unit.INSTANCE;
    }
}
