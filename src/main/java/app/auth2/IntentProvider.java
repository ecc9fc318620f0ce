/*
 * Kind 0 returns a new InternalBrowserControlViewBinder. Any other kind returns a new Intent with
 * the platform action that opens the system security settings screen.
 */
package app.auth2;

import android.content.Intent;

import app.binding.InternalBrowserControlViewBinder;

import kotlin.jvm.functions.Function0;

public final class IntentProvider implements Function0 {
    public final int kind;

    public IntentProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return new InternalBrowserControlViewBinder();
            }
            default: {
                return new Intent("android.settings.SECURITY_SETTINGS");
            }
        }
    }
}
