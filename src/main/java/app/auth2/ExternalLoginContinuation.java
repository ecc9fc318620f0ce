/*
 * Suspend lambda that combine calls with the latest token request and pending callback. When a
 * callback is waiting, it parses the token URL, adds the authority, and lets the callback edit the
 * result. It then stores the final URL as the new login URL and clears the pending callback.
 */
package app.auth2;

import app.login.LoginUrlWithOverride;

import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

@DebugMetadata(c = "welbemex.kurogo.application.ExternalAuthenticationHandler$3", f = "ExternalAuthenticationHandler.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public ExternalAuthenticationHandler.AuthorityAndLoginTokenUrl authResult;
    public Function1 resultCallback;
    public final ExternalAuthenticationHandler handler;

    public ExternalLoginContinuation(ExternalAuthenticationHandler externalAuthenticationHandler, Continuation<? super ExternalLoginContinuation> continuation) {
        super(3, (Continuation) continuation);
        this.handler = externalAuthenticationHandler;
    }

    @Override
    public final Object invoke(Object p0, Object resultCallback, Object p2) {
        // Each emission gets a fresh instance carrying its own arguments, so the two mutable
        // fields are never shared between runs.
        ExternalLoginContinuation externalLoginContinuation = new ExternalLoginContinuation(this.handler, ((Continuation)p2));
        externalLoginContinuation.authResult = (ExternalAuthenticationHandler.AuthorityAndLoginTokenUrl)p0;
        externalLoginContinuation.resultCallback = (Function1)resultCallback;
        return externalLoginContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        ExternalAuthenticationHandler.AuthorityAndLoginTokenUrl authResult = this.authResult;
        Function1 resultCallback = this.resultCallback;
        // A null callback means no request is pending. Combine still emits in that case, and the
        // run returns Unit without changes.
        if(resultCallback != null) {
            ExternalLoginSupport loginSupport = ExternalLoginSupport.INSTANCE;
            String tokenUrl = authResult.loginTokenUrl;
            loginSupport.getClass();
            // If the token URL cannot be parsed, nothing changes and the callback stays pending
            // for the next emission.
            ContentUrl loginResult = ExternalLoginSupport.parse(tokenUrl);
            if(loginResult != null) {
                // The authority is added as _kgologin_authority before the callback runs, so the
                // callback sees it and may change it.
                loginResult.setParameter("_kgologin_authority", authResult.authority);
                resultCallback.invoke(loginResult);
                // The URL string is read after the callback, so the callback's edits are included.
                // A null string leaves both state flows untouched.
                String url = loginResult.toUrlString();
                if(url != null) {
                    ExternalAuthenticationHandler externalAuthenticationHandler = this.handler;
                    MutableStateFlow<LoginUrlWithOverride> tokenState = externalAuthenticationHandler.tokenState;
                    // Retry until the login URL is swapped for the token URL.
                    LoginUrlWithOverride current;
                    // Re-reads the current value and retries if another writer changed it in
                    // between. The stored value carries a null override.
                    do {
                        current = tokenState.getValue();
                    }
                    while(!tokenState.compareAndSet(current, new LoginUrlWithOverride(url, null)));
                    // Clearing the callback turns later emissions into no-ops until
                    // requestLoginToken is called again.
                    externalAuthenticationHandler.pendingToken.setValue(null);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
