/*
 * Coroutine lambda that copies each Boolean it receives onto the button's enabled state. invoke
 * passes the value to create, which stores it in L$0 of a new instance bound to the same button
 * and then runs that instance. invokeSuspend reads the value back, so it works only on an instance
 * made through create.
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

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$2$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserBackEnabledBinder extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the received value, which only create sets; it stays null on an instance built by the
    // constructor alone.
    public Object L$0;
    public final ImageButton button;

    public InternalBrowserBackEnabledBinder(ImageButton imageButton, Continuation<? super InternalBrowserBackEnabledBinder> completion) {
        super(2, (Continuation) completion);
        this.button = imageButton;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        InternalBrowserBackEnabledBinder internalBrowserBackEnabledBinder = new InternalBrowserBackEnabledBinder(button, (Continuation) completion);
        internalBrowserBackEnabledBinder.L$0 = value;
        return (Continuation) internalBrowserBackEnabledBinder;
    }

    public final Object invoke(Object obj, Object value) {
        return ((InternalBrowserBackEnabledBinder) (Object) create(obj, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Boolean bool = (Boolean) this.L$0;
        // A null value throws here, and the button's enabled state stays as it was.
        Intrinsics.checkNotNull(bool);
        this.button.setEnabled(bool.booleanValue());
        return Unit.INSTANCE;
    }
}
