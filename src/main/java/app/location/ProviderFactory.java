/*
 * A factory invoked without arguments whose product depends on kind: a Play Services location
 * provider built from a LocationModule, a request executor built from a client factory, or a
 * component provider for the application. Every call builds a new object.
 */
package app.location;

import welbemex.kurogo.application.KurogoApplication;

import activity.ActivityComponentSupplier;
import app.api.ServiceFactory;
import components.ComponentProvider;
import kotlin.jvm.functions.Function0;
import http.ClientFactory;
import http.RequestExecutor;

public final class ProviderFactory implements Function0 {
    public final int kind;
    public final Object owner;

    public ProviderFactory(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                LocationModule module = (LocationModule) owner;
                return new PlayServicesLocationProvider(module.activityLifecycleMonitor, module.activityResult, module);
            case 1:
                ClientFactory clientFactory = (ClientFactory) owner;
                // create() is called once for each argument, so the executor gets two separate
                // results from the factory.
                return new RequestExecutor(clientFactory.create(), clientFactory.create());
            default:
                KurogoApplication instance = (KurogoApplication) owner;
                return new ComponentProvider(new ActivityComponentSupplier(instance, 3), new ServiceFactory(4));
        }
    }
}
