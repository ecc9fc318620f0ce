/*
 * A lazy factory that LoginContentHandlers uses to build its combined handler. The constructor
 * only stores dependencies, so no handler exists until the owner's lazy value is first read.
 * invoke reads the supplier and session reset from the owner. It then creates one instance each of
 * the four login handlers and wraps them in a ContentRequestHandler.
 */
package app.kgo.login;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import dependencies.KgoUrlSupplier;
import dependencies.LoginApi;
import dependencies.LoginTracker;
import dependencies.SessionReset;

import kotlin.jvm.functions.Function0;

import presenters.PresenterFactory;

import navigation.Poller;

import loginparams.LoginParamsHandler;

import requesthandler.ContentRequestHandler;
import requesthandler.RequestHandler;

import java.util.List;

public final class RequestHandlerListProvider implements Function0 {
    public final LoginParamsHandler loginParamsHandler;
    public final LoginContentHandlers owner;
    public final Context context;
    public final CoroutineScope coroutineScope;
    public final PresenterFactory presenterFactory;
    public final LoginApi loginApi;
    public final Poller internalHandler;
    public final boolean internalLoginEnabled;
    public final ExternalLoginContentPresenter presenter;
    public final LoginTracker loginTracker;

    public RequestHandlerListProvider(LoginParamsHandler loginParamsHandler,
                               LoginContentHandlers owner,
                               Context context,
                               CoroutineScope coroutineScope,
                               PresenterFactory presenterFactory, LoginApi loginApi,
                               Poller internalHandler,
                               boolean internalLoginEnabled,
                               ExternalLoginContentPresenter presenter,
                               LoginTracker loginTracker) {
        this.loginParamsHandler = loginParamsHandler;
        this.owner = owner;
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.presenterFactory = presenterFactory;
        this.loginApi = loginApi;
        this.internalHandler = internalHandler;
        this.internalLoginEnabled = internalLoginEnabled;
        this.presenter = presenter;
        this.loginTracker = loginTracker;
    }
    @Override
    public final Object invoke() {
        // These are read from the owner when invoke runs rather than passed in, so the owner must
        // have assigned them before its lazy value is read.
        KgoUrlSupplier loginUrlSupplier = owner.loginUrlSupplier;
        SessionReset sessionReset = owner.sessionReset;
        // Each handler receives only the dependencies it takes. The external handler shares the
        // presenter passed in here, so its loginInProgress flag is the one the presenter's
        // collectors clear.
        List list = CollectionsKt.listOf(new RequestHandler[]{
                new AppPackageSchemeLoginRequestHandler(loginParamsHandler, loginUrlSupplier),
                new LoginPresenter(
                        context,
                        coroutineScope,
                        loginParamsHandler,
                        presenterFactory
                ),
                new InternalLoginRenviTroContentRequestHandler(
                        loginApi,
                        internalHandler,
                        internalLoginEnabled,
                        loginUrlSupplier,
                        sessionReset
                ),
                new ExternalLoginRenviTroContentRequestHandler(
                        presenter,
                        context,
                        loginTracker
                )
        });
        // A new list and wrapper are built on each invoke; the owner's lazy value keeps the first
        // one.
        return new ContentRequestHandler(list);
    }
}
