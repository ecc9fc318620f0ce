package biometric;

import C4.Intrinsics;

import C5.n_2;

import V4.ServiceProvider;

import android.content.Context;

import k3.b_2;

import app.util2.Lazy;

import q.BiometricManager;

public final class BiometricAvailability {
    public final Context appContext;
    public final Lazy biometricManager$delegate;

    public BiometricAvailability(Context context) {
        Intrinsics.e(context, "context");
        // Only the application context is kept, so no Activity is held by this object.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.d(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        // The manager is built on first use, not here.
        this.biometricManager$delegate = b_2.l(new ServiceProvider(this, 4));
    }

    public final boolean canAuthenticate() {
        // Checks the authenticator combinations 255 and 15; 0 means the check succeeded
        Integer[] results = new Integer[2];
        Lazy biometricManager = this.biometricManager$delegate;
        results[0] = Integer.valueOf(((BiometricManager) biometricManager.a()).canAuthenticate(255));
        results[1] = Integer.valueOf(((BiometricManager) biometricManager.a()).canAuthenticate(15));
        return n_2.e(results).contains(0);
    }
}
