/*
 * One callback class with two bodies chosen by kind. Kind 0 turns a URL string into login params
 * for a LoginPresenter's params handler. Any other kind starts a download job in a
 * WebViewViewModel's scope. target is cast to the type that kind expects, so the two must be
 * paired correctly when the callback is created.
 */
package app.kgo.login;

import kotlin.jvm.functions.Function1;

import app.binding.DownloadRequestJob;
import app.binding.WebViewViewModel;

import kotlin.jvm.internal.Intrinsics;

import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;

import helpers.CookieHeaders;
import loginparams.LoginParams;
import loginparams.LoginParamsHandler;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UrlHandlingLambda implements Function1 {
    // Selects the body: 0 for a LoginPresenter target, otherwise a WebViewViewModel target
    public final int kind;
    public final Object target;

    public UrlHandlingLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                LoginParamsHandler loginParamsHandler = ((LoginPresenter) target).loginParamsHandler;
                String url = (String) value;
                ContentUrl parsedUrl = ExternalLoginSupport.parse(url);
                // A URL that ExternalLoginSupport cannot parse is dropped without any further
                // action.
                if (parsedUrl != null) {
                    // Cookie headers come from the parsed URL, and the raw URL string is copied
                    // into the params.
                    LoginParams loginParams = LoginParams.copy(LoginParams.Companion.create(CookieHeaders.headersFor(parsedUrl), null, null), url, null, null, 117);
                    // The params are handed on only if the handler accepts them; otherwise nothing
                    // happens.
                    if (loginParamsHandler.canHandle(loginParams)) {
                        loginParamsHandler.handle(loginParams);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                WebViewViewModel viewModel = (WebViewViewModel) target;
                String url = (String) value;
                Intrinsics.checkNotNullParameter(url, "url");
                // launch returns at once, and the download runs in the view model's coroutine
                // scope.
                BuildersKt.launch(viewModel.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadRequestJob(viewModel, url, null));
                return Unit.INSTANCE;
            }
        }
    }
}
