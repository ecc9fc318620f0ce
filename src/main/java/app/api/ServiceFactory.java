/*
 * Function0 that creates one object per call, with the kind of object fixed by the variant number
 * chosen at construction. The results are a new insertion-ordered set, a WebPageContainerBinder, a
 * Timer, an AppLockRepository, or, for any other variant, the global SharedPreferences.
 */
package app.api;

import android.content.SharedPreferences;

import app.auth2.AppConfig;
import app.binding.WebPageContainerBinder;
import app.dependencies.GlobalPreferencesProvider;
import app.lock.AppLockRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Timer;

public final class ServiceFactory implements Function0 {
    public final int variant;

    public ServiceFactory(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return new LinkedHashSet();
            case 1:
                return new WebPageContainerBinder();
            case 2:
                // java.util.Timer starts its own background thread when it is constructed, so each
                // call here creates one.
                return new Timer();
            case 3:
                int ARITY = GlobalPreferencesProvider.value;
                return new AppLockRepository();
            default:
                SharedPreferences preferences = AppConfig.getGlobalPreferences();
                // Fails at once if AppConfig returns null, rather than passing the null on.
                Intrinsics.checkNotNullExpressionValue(preferences, "getGlobalPreferences(...)");
                return preferences;
        }
    }
}
