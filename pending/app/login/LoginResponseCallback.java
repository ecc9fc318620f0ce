package app.login;

import kotlin.ResultKt;

import kotlin.Unit;

import app.api.LoginApiResponse;

import app.coroutines.SuspendContinuation;

import app.http.HttpCall;

import app.http.HttpCallback;

import app.http.HttpResponse;

import app.http.ResponseBody;

import extensions.ViewUtils;

import functions.Factory;

import java.io.IOException;

/**
 * Bridges an HTTP login call to a suspended continuation. The host argument is not stored.
 */
public final class LoginResponseCallback implements HttpCallback {
    public final SuspendContinuation continuation;

    public LoginResponseCallback(SuspendContinuation continuation, ExplicitLogoutCommand host) {
      this.continuation  = continuation;
    }

    @Override
    public final void onFailure(HttpCall call, IOException e) {
        continuation.resumeWith(ResultKt.createFailure(e));
    }

    @Override
    public final void onResponse(HttpCall call, HttpResponse response) throws IOException {
        String content;
        LoginResponseCallback this_ = this;
        try {
            ResponseBody body;
            // A body is read only for a successful response; otherwise content stays null.
            content = response.successful && (body = response.body) != null ? body.string() : null;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                // If reading fails, the response is closed and the original error is rethrown.
                ViewUtils.closeFinally(response, th);
            }
        }
        response.close();
        SuspendContinuation continuation = this_.continuation;
        if (content != null) {
            LoginApiResponse loginApiResponse = LoginApiResponse.Companion.parse(content);
            // The continuation resumes only after the session handler has finished. That may
            // happen after clearing session data on a coroutine.
            LoginSessionHandler.INSTANCE.handleLoginResponse(loginApiResponse, new Factory() {
                public final Object create() {
                    String loginApiResponse2 = loginApiResponse.body;
                    continuation.resumeWith(loginApiResponse2);
                    return Unit.INSTANCE;
                }
            });
            return;
        }
        // Non-success responses and empty bodies both resume with this failure.
        continuation.resumeWith(ResultKt.createFailure(new Exception("No response body")));
    }
}
