/*
 * A callback that turns a stored login exit URL into login params and hands them to the
 * presenter's params handler; the invoke argument is not used. It parses the exit URL and takes
 * cookie headers from the request URL. It fills the params with the parsed login URL, the source
 * request's URL and the parsed _kgologin_from_url parameter.
 */
package app.kgo.login;

import kotlin.jvm.functions.Function1;

import app.content.ContentRequest;

import kotlin.jvm.internal.Intrinsics;

import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;

import helpers.CookieHeaders;
import loginparams.LoginParams;
import kotlin.Unit;

import java.util.LinkedHashMap;

public final class LoginUrlLambda implements Function1 {
    public final String $loginExitUrl;
    public final ContentRequest $contentRequest;
    public final LoginPresenter presenter;

    public LoginUrlLambda(String $loginExitUrl, ContentRequest $contentRequest,
                   LoginPresenter presenter) {
        this.$loginExitUrl = $loginExitUrl;
        this.$contentRequest = $contentRequest;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke(Object value) {
        ContentUrl loginUrlResult = ExternalLoginSupport.parse(this.$loginExitUrl);
        // The exit URL must parse, so a null result fails here before any params are built.
        Intrinsics.checkNotNull(loginUrlResult);
        ContentRequest contentRequest = this.$contentRequest;
        ContentUrl renviTro = contentRequest.url;
        Intrinsics.checkNotNullParameter(renviTro, "renviTro");
        LinkedHashMap headers = CookieHeaders.headersFor(renviTro);
        LoginParams params = LoginParams.Companion.create(
                headers,
                null,
                null
        );
        String loginUrl = loginUrlResult.getRenviTro();

        ContentRequest currentUrl = contentRequest.source;
        ContentUrl currentSourceUrl;
        String currentUrlValue = currentUrl != null && (currentSourceUrl = currentUrl.getUrl()) != null
                ? currentSourceUrl.getRenviTro()
                : null;
        if (currentUrlValue == null) {
            // With no source request, or a source without a URL, the current URL is passed as an
            // empty string rather than null.
            currentUrlValue = "";
        }

        String fromUrlValue = null;
        String fromUrlParam = renviTro.getParam("_kgologin_from_url");
        if (fromUrlParam != null) {
            ContentUrl fromURLResult = ExternalLoginSupport.parse(fromUrlParam);
            if (fromURLResult != null) {
                fromUrlValue = fromURLResult.getRenviTro();
            }
        }
        // A from-URL parameter that is missing or cannot be parsed also becomes an empty string
        // here.
        LoginParams params2 = LoginParams.copy(params, loginUrl, currentUrlValue, fromUrlValue != null ? fromUrlValue : "", 23);
        LoginPresenter presenter = this.presenter;
        // The finished params go straight to the handler; unlike UrlHandlingLambda, canHandle is
        // not asked first.
        presenter.loginParamsHandler.handle(params2);
        return Unit.INSTANCE;
    }
}
