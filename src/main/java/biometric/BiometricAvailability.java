/*
 * Answers whether the device can currently run biometric authentication, using a BiometricManager
 * obtained lazily and kept for later calls.
 */
package biometric;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.SetsKt;

import activity.ServiceProvider;

import android.content.Context;

import kotlin.Lazy;
import kotlin.LazyKt;

import androidx.biometric.BiometricManager;

public final class BiometricAvailability {
    public final Context appContext;
    public final Lazy biometricManager$delegate;

    public BiometricAvailability(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The application context is kept rather than the given one, so a short-lived Activity
        // context is not retained here.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        this.biometricManager$delegate = LazyKt.lazy(new ServiceProvider(this, 4));
    }

    public final boolean canAuthenticate() {
        // Checks the authenticator combinations 255 and 15; 0 means the check succeeded
        Integer[] results = new Integer[2];
        Lazy biometricManager = this.biometricManager$delegate;
        results[0] = Integer.valueOf(((BiometricManager) biometricManager.getValue()).canAuthenticate(255));
        results[1] = Integer.valueOf(((BiometricManager) biometricManager.getValue()).canAuthenticate(15));
        // True when either query succeeds; both queries always run, and the Set serves only the
        // membership test.
        return SetsKt.setOf(results).contains(0);
    }
}
