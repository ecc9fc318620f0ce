package app.dialogs;

import components.ComponentSpec;
import components.Container;
import components.Interceptor;

import concurrent.DirectExecutor;

import messaging.ServiceStarter;
import messaging.StartResultHandler;

import platform.Versions;

import tasks.PendingTask;
import tasks.ResponseHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

// Serves two roles: as an interceptor the fields hold a trace section name and a component,
// as a response handler they hold a context and an intent.
public final class TracingInterceptor implements ResponseHandler, Interceptor {

    /**
     * first is the trace section name or a Context; second is a ComponentSpec or an Intent,
     * depending on which role is used.
     */
    public final Object first;
    public final Object second;

    public TracingInterceptor(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object intercept(final Container paramChain) {
        String sectionName = (String) this.first;
        ComponentSpec component = (ComponentSpec) this.second;
        // The finally block ends the section even if the component throws, keeping
        // beginSection/endSection paired on this thread.
        try {
            Trace.beginSection(sectionName);
            return component.factory.intercept(paramChain);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public Object handleResponse(final PendingTask resp) {
        final Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        // On recent SDKs a result of 402 retries by starting the service directly; any other
        // result is passed through unchanged. The result must be an Integer.
        if (Versions.isRecentSdk() && ((Integer) resp.getResult()).intValue() == 402) {
            return ServiceStarter.start(context, intent).continueWith(new DirectExecutor(), new StartResultHandler());
        }
        return resp;
    }
}
