/*
 * A single RequestHandler that fronts the login handlers. On first use it builds a combined
 * handler through RequestHandlerListProvider and forwards canHandle and handle to it. The supplier
 * and session reset are kept as fields so the provider can read them from this owner when it
 * builds the list. canHandle rejects invalid URLs before the combined handler is consulted.
 */
package app.kgo.login;

import android.content.Context;

import dependencies.KgoUrlSupplier;
import dependencies.LoginApi;
import dependencies.LoginTracker;
import dependencies.SessionReset;

import presenters.PresenterFactory;

import navigation.Poller;

import loginparams.LoginParamsHandler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import app.content.ContentRequest;
import result.ContentResult;
import requesthandler.RequestHandler;

public final class LoginContentHandlers implements RequestHandler {
    public final KgoUrlSupplier loginUrlSupplier;
    public final SessionReset sessionReset;
    public final Lazy handlers;

    public LoginContentHandlers(Context context,
                                CoroutineScope coroutineScope,
                                LoginApi loginApi,
                                Poller internalHandler,
                                boolean internalLoginEnabled,
                                LoginParamsHandler loginParamsHandler,
                                ExternalLoginContentPresenter presenter,
                                PresenterFactory presenterFactory,
                                LoginTracker loginTracker,
                                KgoUrlSupplier loginUrlSupplier, SessionReset sessionReset) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(loginParamsHandler, "loginParamsHandler");
        this.loginUrlSupplier = loginUrlSupplier;
        this.sessionReset = sessionReset;
        // Passing this lets the provider read loginUrlSupplier and sessionReset. Both are assigned
        // above, and the lazy value cannot run before the constructor returns.
        this.handlers = LazyKt.lazy(new RequestHandlerListProvider(loginParamsHandler,
                this,
                context,
                coroutineScope,
                presenterFactory,
                loginApi,
                internalHandler,
                internalLoginEnabled,
                presenter,
                loginTracker));
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        // An invalid URL short-circuits, so that call neither builds nor consults the handler
        // list.
        return contentRequest.url.isValid() && ((RequestHandler) handlers.getValue()).canHandle(contentRequest);
    }

    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        // handle skips the validity check made in canHandle and goes straight to the combined
        // handler; if canHandle was never called, this builds the list.
        return ((RequestHandler) handlers.getValue()).handle(contentRequest);
    }
}
