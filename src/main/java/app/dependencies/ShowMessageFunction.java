/*
 * Bound function reference on the container that turns a show-message event into a content request
 * and routes it. The main content presenter takes the request if it has a host, otherwise the
 * internal login presenter does if it has one, and otherwise the request goes through the progress
 * presenter's pipeline.
 */
package app.dependencies;

import app.content.ContentRequest;
import app.content.PipelineContentController;
import navigation.Poller;
import http.HttpRequest;
import app.web.ShowMessageEvent;

import renvitro.ContentUrl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ShowMessageFunction extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ShowMessageEvent event = (ShowMessageEvent) obj;
        KurogoComponents entryPointDependenciesImpl = (KurogoComponents) this.receiver;
        ContentUrl loginResult = event.url;
        String url = loginResult.getUrl();
        // An event whose URL is null fails here with a NullPointerException before any routing.
        Intrinsics.checkNotNull(url);
        // Wraps the event URL in a plain HTTP request for that URL, with the remaining request
        // fields left to their defaults.
        ContentRequest contentRequest = new ContentRequest(loginResult, new HttpRequest(url, null, null, 30), null, null, null, 124);
        Poller contentPresenter = entryPointDependenciesImpl.getContentPresenter();
        // A presenter with a host has an open screen. Example: if the main presenter's host is
        // null and the login presenter's is not, the login screen shows the message.
        if (contentPresenter.host != null) {
            contentPresenter.present(contentRequest);
        } else {
            Poller internalLoginPresenter = entryPointDependenciesImpl.getInternalLoginPresenter();
            if (internalLoginPresenter.host != null) {
                internalLoginPresenter.present(contentRequest);
            } else {
                // Used when neither presenter has a host.
                PipelineContentController.requestContent(entryPointDependenciesImpl.getProgressPresenter(), contentRequest);
            }
        }
        return Unit.INSTANCE;
    }

    public ShowMessageFunction(int arg0, Object arg1, Class arg2, String arg3, String arg4, int arg5) {
        super(arg0, arg1, arg2, arg3, arg4, arg5);
    }
}
