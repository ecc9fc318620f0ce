/*
 * Coroutine lambda that sets the menu button's enabled state from each Boolean it receives. invoke
 * passes the value to create, which stores it in L$0 of a fresh instance bound to the same button,
 * then runs that instance. invokeSuspend reads the value back and applies it without suspending.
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

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserMenuButtonBinder extends SuspendLambda implements Function2<Object, Object, Object> {
   // Holds the received value; only create fills it in.
   public Object L$0;
   public final ImageButton button;

   public InternalBrowserMenuButtonBinder(ImageButton imageButton, Continuation<? super InternalBrowserMenuButtonBinder> completion) {
      super(2, (Continuation) completion);
      this.button = imageButton;
   }

   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      app.binding.InternalBrowserMenuButtonBinder internalBrowserMenuButtonBinder = new app.binding.InternalBrowserMenuButtonBinder(this.button, (Continuation) completion);
      // The value lives on the new instance, so this one is left unchanged by the call.
      internalBrowserMenuButtonBinder.L$0 = value;
      return (Continuation)internalBrowserMenuButtonBinder;
   }

   public final Object invoke(Object obj, Object value) {
      return ((app.binding.InternalBrowserMenuButtonBinder) (Object) create(obj, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object obj) {
      ResultKt.throwOnFailure(obj);
      Boolean bool = (Boolean)this.L$0;
      // A null value throws here, before the button is touched.
      Intrinsics.checkNotNull(bool);
      this.button.setEnabled(bool.booleanValue());
      return Unit.INSTANCE;
   }
}
