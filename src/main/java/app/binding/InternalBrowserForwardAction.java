/*
 * Coroutine lambda that dispatches GO_FORWARD to the presenter's view model each time it runs.
 * invoke ignores its first argument and uses the second as the continuation of a fresh copy built
 * by create, which it runs at once. invokeSuspend does not suspend, so one call dispatches exactly
 * one action and returns Unit.
 */
package app.binding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$3$2", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class InternalBrowserForwardAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final InternalBrowserPresenter presenter;

   public InternalBrowserForwardAction(InternalBrowserPresenter internalBrowserPresenter, Continuation<? super InternalBrowserForwardAction> completion) {
      super(2, (Continuation) completion);
      this.presenter = internalBrowserPresenter;
   }

   public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
      // Only the presenter is carried into the copy; the incoming argument is not kept.
      return (Continuation) new app.binding.InternalBrowserForwardAction(this.presenter, (Continuation) completion);
   }

   public final Object invoke(Object obj, Object value) {
      return ((app.binding.InternalBrowserForwardAction) (Object) this.create(obj, (Continuation) value)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object obj) {
      // A failed result passed in is rethrown before the action is sent.
      ResultKt.throwOnFailure(obj);
      this.presenter.viewModel.dispatch(InternalBrowserPresenter.Action.GO_FORWARD);
      return Unit.INSTANCE;
   }
}
