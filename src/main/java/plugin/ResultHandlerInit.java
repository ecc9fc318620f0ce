/*
 * Suspend lambda run for each result on PluginResultHandler's shared flow. create makes a copy
 * with the emitted result stored in value, and invoke builds that copy and runs it. invokeSuspend
 * then maps the result to one callback call: a UrlResult becomes a ContentRequest built from its
 * url, an OtherPluginResult becomes a call with null, and anything else throws
 * NoWhenBranchMatchedException. It never suspends.
 */
package plugin;

import kotlin.jvm.functions.Function1;
import app.content.ContentRequest;

import http.HttpRequest;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import renvitro.ContentUrl;

@DebugMetadata(c = "welbemex.kurogo.plugin.PluginResultHandler$init$1", f = "PluginResultHandler.kt", l = {}, m = "invokeSuspend")
public final class ResultHandlerInit extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PluginResultHandler handler;
    public Object value;

    public ResultHandlerInit(PluginResultHandler pluginResultHandler, Continuation continuation) {
        super(2, continuation);
        this.handler = pluginResultHandler;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        ResultHandlerInit resultHandlerInit = new ResultHandlerInit(this.handler, continuation);
        // Each invocation gets a fresh instance, so separate results never share value.
        resultHandlerInit.value = obj;
        return resultHandlerInit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResultHandlerInit) create((PluginResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Function1 eventFlow = this.handler.eventFlow;
        // Rethrows if resumed with a failure; invoke always passes Unit here.
        ResultKt.throwOnFailure(obj);
        PluginResult pluginResult2 = (PluginResult) this.value;
        if (pluginResult2 instanceof UrlResult) {
            ContentUrl externalLoginResult = ((UrlResult) pluginResult2).resultUrl;
            String url = externalLoginResult.getUrl();
            if (url == null) {
                // A null url is sent as an empty string, so a url of null gives an HttpRequest
                // built from "".
                url = "";
            }
            HttpRequest httpRequest = new HttpRequest(url, null, null, 30);
            eventFlow.invoke(new ContentRequest(externalLoginResult, httpRequest, null, null, null, 124));
        } else {
            if (!(pluginResult2 instanceof OtherPluginResult)) {
                throw new NoWhenBranchMatchedException();
            }
            ((OtherPluginResult) pluginResult2).getClass();
            // Other results still notify the callback, with null in place of a request.
            eventFlow.invoke(null);
        }
        return Unit.INSTANCE;
    }
}
