/*
 * A coroutine body run for each activity result the presenter collects. It clears the presenter's
 * loginInProgress flag, so returning to the app ends a pending external login even without a login
 * API response. Each value gets a fresh instance through create.
 */
package app.kgo.login;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "welbemex.kurogo.content.requesthandler.renvitro.login.ExternalLoginContentPresenter$3", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class LoginResultResetCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExternalLoginContentPresenter presenter;

    public LoginResultResetCollector(ExternalLoginContentPresenter $presenter, Continuation<? super LoginResultResetCollector> $completion) {
        super(2, (Continuation) $completion);
        this.presenter = $presenter;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // throwOnFailure rethrows a failure result before the flag is cleared.
        ResultKt.throwOnFailure($result);
        this.presenter.loginInProgress = false;
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new LoginResultResetCollector(this.presenter, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object activityResult, Object continuation) {
        // activityResult is accepted but not read; whatever the result holds, the flag is cleared.
        return ((LoginResultResetCollector) (Object) create(activityResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
