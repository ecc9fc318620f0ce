/*
 * Returns one value per call, chosen by kind: the SiteManager base URL for 0, a new Pool(1) for 1,
 * and a new ActivityLifecycleMonitor for any other kind.
 */
package app.auth2;

import app.usermenu.Pool;

import activity.ActivityLifecycleMonitor;

import app.site.SiteManager;

import kotlin.jvm.functions.Function0;

public final class DefaultProvider implements Function0 {
    public final int kind;

    public DefaultProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return SiteManager.baseUrl;
            }
            case 1: {
                return new Pool(1);
            }
            default: {
                return new ActivityLifecycleMonitor();
            }
        }
    }
}
