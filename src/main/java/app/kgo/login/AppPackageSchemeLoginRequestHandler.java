/*
 * Routes requests whose URL starts with the login prefix constant to the login-params handler.
 * canHandle accepts only a valid ContentUrl whose string begins with that prefix. handle then
 * builds LoginParams from three inputs: the request URL's cookie headers, the pending URL the
 * supplier holds at that moment, and the from-URL stored in app config. It passes the params to
 * the handler and reports the request as handled.
 */
package app.kgo.login;

import util.Diagnostics;

import app.content.ContentRequest;
import app.auth2.AppConfig;
import app.auth2.LoginConstants;
import dependencies.KgoUrlSupplier;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import renvitro.ContentUrl;

import helpers.CookieHeaders;
import loginparams.LoginParams;
import loginparams.LoginParamsHandler;
import timber.log.Timber;
import result.ContentResult;
import requesthandler.RequestHandler;

public final class AppPackageSchemeLoginRequestHandler implements RequestHandler {
    public final LoginParamsHandler loginParamsHandler;
    public final KgoUrlSupplier renviTroSupplier;

    static {
        Diagnostics.logTag(23, "AppPackageSchemeLoginRenviTroContentRequestHandler");
    }

    public AppPackageSchemeLoginRequestHandler(LoginParamsHandler loginParamsHandler, KgoUrlSupplier renviTroSupplier) {
        Intrinsics.checkNotNullParameter(loginParamsHandler, "loginParamsHandler");
        this.loginParamsHandler = loginParamsHandler;
        this.renviTroSupplier = renviTroSupplier;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        ContentUrl contentUrl = contentRequest.url;
        boolean canHandleContentRequest = false;
        if (contentUrl.isValid()) {
            String url = contentUrl.getUrl();
            if (url != null) {
                String plainUrlPrefix = LoginConstants.PLAIN_URL_NO_TABS;
                Intrinsics.checkNotNullExpressionValue(plainUrlPrefix, "PLAIN_URL_NO_TABS");
                // ignoreCase is false, so the prefix match is case-sensitive; an invalid
                // ContentUrl or a null URL string leaves the result false.
                canHandleContentRequest = StringsKt.startsWith(url, plainUrlPrefix, false);
            }
        }
        Timber.d("canHandleContentRequest: " + canHandleContentRequest);
        return canHandleContentRequest;
    }

    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        ContentUrl renviTro = contentRequest.url;
        // The supplier is read on each request, so the params carry whatever pending URL it holds
        // when handle runs, not when the handler was built.
        ContentUrl pendingExtLoginUrl = (ContentUrl) renviTroSupplier.get();
        // The from-URL comes from app config under this key, not from the request's own query
        // parameters.
        String fromUrl = AppConfig.getString("_kgologin_from_url");
        Intrinsics.checkNotNullParameter(renviTro, "renviTro");
        LoginParams loginParams = LoginParams.Companion.create(
                CookieHeaders.headersFor(renviTro),
                pendingExtLoginUrl,
                fromUrl
        );
        loginParamsHandler.handle(loginParams);
        // Handled is returned whatever the params handler does with the params.
        return ContentResult.Handled.INSTANCE;
    }
}
