package app.dialogs;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import concurrent.DirectExecutor;

import messaging.ServiceStarter;
import messaging.StartResultHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Trace;

// Serves two roles: as an interceptor the fields hold a trace section name and a component,
// as a response handler they hold a context and an intent.
public final class TracingInterceptor implements Continuation, ComponentFactory {

    /**
     * first is the trace section name or a Context; second is a Component or an Intent,
     * depending on which role is used.
     */
    public final Object first;
    public final Object second;

    public TracingInterceptor(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object create(final ComponentContainer paramChain) {
        String sectionName = (String) this.first;
        Component component = (Component) this.second;
        // The finally block ends the section even if the component throws, keeping
        // beginSection/endSection paired on this thread.
        try {
            Trace.beginSection(sectionName);
            return component.getFactory().create(paramChain);
        } finally {
            Trace.endSection();
        }
    }

    @Override
    public Object then(final Task resp) {
        final Context context = (Context) this.first;
        Intent intent = (Intent) this.second;
        // On recent SDKs a result of 402 retries by starting the service directly; any other
        // result is passed through unchanged. The result must be an Integer.
        if (PlatformVersion.isAtLeastO() && ((Integer) resp.getResult()).intValue() == 402) {
            return ServiceStarter.start(context, intent).continueWith(new DirectExecutor(), new StartResultHandler());
        }
        return resp;
    }
}
