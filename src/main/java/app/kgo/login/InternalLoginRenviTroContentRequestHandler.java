/*
 * Handles internal-login URLs: valid URLs with the _kgologin_action parameter that LoginUiSupport
 * treats as internal. With login enabled it claims all of them and submits a rewritten request to
 * the Poller. With login disabled it leaves both the claim and the handling to a delegate handler
 * built lazily from the login API. handle first resets the session, then works out a target from
 * the request URL and the supplier's pending URL. It rewrites the request's URL and HTTP redirect
 * before passing it on.
 */
package app.kgo.login;

import util.Diagnostics;

import activity.ServiceProvider;

import app.content.ContentRequest;

import dependencies.KgoUrlSupplier;
import dependencies.LoginApi;
import dependencies.SessionReset;

import navigation.Poller;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import loginui.LoginUiSupport;
import http.HttpRequest;
import timber.log.Timber;
import result.ContentResult;
import requesthandler.RequestHandler;
import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;

public final class InternalLoginRenviTroContentRequestHandler implements RequestHandler {
    public final Poller internalHandler;
    public final boolean loginEnabled;
    public final KgoUrlSupplier loginUrlSupplier;
    public final SessionReset sessionReset;
    public final Lazy delegateHandler;

    static {
        Diagnostics.logTag(23, "InternalLoginRenviTroContentRequestHandler");
    }

    public InternalLoginRenviTroContentRequestHandler(LoginApi loginApi, Poller internalHandler, boolean loginEnabled, KgoUrlSupplier loginUrlSupplier, SessionReset sessionReset) {
        this.internalHandler = internalHandler;
        this.loginEnabled = loginEnabled;
        this.loginUrlSupplier = loginUrlSupplier;
        this.sessionReset = sessionReset;
        // The delegate is built on first use, and both methods reach it only when loginEnabled is
        // false, so it is never created while login is enabled.
        this.delegateHandler = LazyKt.lazy(new ServiceProvider(loginApi, 6));
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        ContentUrl contentUrl = contentRequest.url;
        boolean isInternalLoginRequest = contentUrl.isValid()
                && contentUrl.hasParam("_kgologin_action")
                && LoginUiSupport.isInternalLogin(contentUrl);
        boolean loginEnabled = this.loginEnabled;
        boolean canHandleContentRequest;
        if (isInternalLoginRequest && loginEnabled) {
            canHandleContentRequest = true;
        } else if (isInternalLoginRequest) {
            // Internal login disabled: the delegate handler decides
            canHandleContentRequest = ((RequestHandler) delegateHandler.getValue()).canHandle(contentRequest);
        } else {
            canHandleContentRequest = false;
        }
        Timber.d("canHandleContentRequest: " + canHandleContentRequest);
        return canHandleContentRequest;
    }


    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        HttpRequest httpRequest = contentRequest.http;
        // The session is reset before any target is worked out, on both the Poller path and the
        // delegate path.
        sessionReset.reset();
        ContentUrl contentUrl = contentRequest.url;
        ContentUrl pendingExtLoginUrl = (ContentUrl) loginUrlSupplier.get();
        // The pending URL's string form, or null when the supplier holds nothing, is given to
        // resolveTarget together with the request URL.
        String target = LoginUiSupport.resolveTarget(contentUrl, pendingExtLoginUrl != null ? pendingExtLoginUrl.getRenviTro() : null);
        ContentUrl parse = ExternalLoginSupport.parse(target);
        // If the resolved target cannot be parsed, the request keeps its own URL.
        ContentUrl targetUrl = parse == null ? contentUrl : parse;
        String redirect;
        // The redirect comes from the parsed target when it has one; otherwise it falls back to
        // the current HTTP request URL.
        if (parse == null || (redirect = parse.getRedirect()) == null) {
            redirect = httpRequest.getUrl();
        }
        // Only this rewritten copy goes on, with the new URL and an HTTP request carrying the
        // chosen redirect; the original request is not handed to either path.
        ContentRequest copy = ContentRequest.copy(contentRequest, targetUrl, HttpRequest.copy(httpRequest, redirect, null, null, 30), null, null, 124);
        if (this.loginEnabled) {
            // The request counts as handled as soon as it is submitted to the Poller.
            internalHandler.submit(copy);
            return ContentResult.Handled.INSTANCE;
        }
        return ((RequestHandler) delegateHandler.getValue()).handle(copy);
    }
}
