/*
 * An OkHttp callback that turns a login HTTP response into the result of a suspended call. A
 * network failure resumes the continuation with that exception. A successful response with a body
 * is parsed into a LoginApiResponse and handed to LoginSessionHandler, and the continuation
 * resumes with the response's body only once the handler calls back. Anything else resumes with a
 * "No response body" failure.
 */
package app.login;

import kotlin.ResultKt;

import kotlin.Unit;

import app.api.LoginApiResponse;

import kotlin.coroutines.Continuation;

import kotlin.io.CloseableKt;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;

import okhttp3.Callback;

import okhttp3.Response;

import okhttp3.ResponseBody;

import java.io.IOException;

public final class LoginResponseCallback implements Callback {
    public final Continuation continuation;

    public LoginResponseCallback(Continuation continuation, ExplicitLogoutCommand host) {
      this.continuation  = continuation;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        continuation.resumeWith(ResultKt.createFailure(e));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        String content;
        LoginResponseCallback this_ = this;
        try {
            ResponseBody body;
            // A non-2xx status or a missing body leaves content null, which leads to the "No
            // response body" failure below.
            content = response.isSuccessful() && (body = response.body()) != null ? body.string() : null;
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(response, th);
            }
        }
        response.close();
        Continuation continuation = this_.continuation;
        if (content != null) {
            try {
            LoginApiResponse loginApiResponse = LoginApiResponse.Companion.parse(content);
            // The resume happens inside the callback. When the response asks for clearSessionData,
            // it therefore waits for the handler's coroutine.
            LoginSessionHandler.INSTANCE.handleLoginResponse(loginApiResponse, new Function0() {
                public final Object invoke() {
                    String loginApiResponse2 = loginApiResponse.body;
                    continuation.resumeWith(loginApiResponse2);
                    return Unit.INSTANCE;
                }
            });
            } catch (Throwable th) {
                // A parse error, or an exception from the handler before it calls back, resumes
                // the continuation as a failure.
                continuation.resumeWith(ResultKt.createFailure(th));
            }
            return;
        }
        continuation.resumeWith(ResultKt.createFailure(new Exception("No response body")));
    }
}
