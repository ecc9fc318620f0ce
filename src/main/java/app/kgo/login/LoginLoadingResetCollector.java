/*
 * A coroutine body run for each login API response the presenter collects. It clears the
 * presenter's loginInProgress flag so later external login requests are no longer deferred. create
 * makes a fresh instance for each value, and the value itself is not read.
 */
package app.kgo.login;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "welbemex.kurogo.content.requesthandler.renvitro.login.ExternalLoginContentPresenter$1", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class LoginLoadingResetCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExternalLoginContentPresenter presenter;

    public LoginLoadingResetCollector(ExternalLoginContentPresenter $presenter, Continuation<? super LoginLoadingResetCollector> $completion) {
        super(2, (Continuation) $completion);
        this.presenter = $presenter;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // throwOnFailure rethrows a failure result before the flag is cleared.
        ResultKt.throwOnFailure($result);
        presenter.loginInProgress = false;
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new LoginLoadingResetCollector(this.presenter, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The emitted value is dropped and the body runs with Unit, so any response, successful or
        // not in content, ends the in-progress state.
        return ((LoginLoadingResetCollector) (Object) create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
