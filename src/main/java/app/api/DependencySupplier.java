/*
 * Lazy factory in which the constructor's kind selects a new object on each invoke. Kind 0 gives
 * an empty LinkedHashSet, 1 a LocationProvider, 2 a SplashViewModelBinder, 3 a UserMenuMultiBinder
 * of kind 0, 4 a PreferenceStore, and any other value an HttpRequestRunner.
 */
package app.api;

import java.util.LinkedHashSet;

import app.binding.SplashViewModelBinder;
import app.http.HttpRequestRunner;
import app.location.LocationProvider;
import app.usermenu.UserMenuMultiBinder;
import kotlin.jvm.functions.Function0;

public final class DependencySupplier implements Function0 {
    public final int kind;

    public DependencySupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object obj = new LinkedHashSet<>();
                return obj;
            case 1:
                // Every call builds a separate provider with the same fixed priority and value, so
                // callers share no location state through this supplier.
                Object obj2 = new LocationProvider(LocationProvider.Priority.MEDIUM, 500.0f);
                return obj2;
            case 2:
                Object obj3 = new SplashViewModelBinder();
                return obj3;
            case 3:
                Object obj4 = new UserMenuMultiBinder(0);
                return obj4;
            case 4:
                // The store gets a PreferencesSupplier of kind 3, which yields the app
                // SharedPreferences from AppConfig each time it is invoked.
                Object obj5 = new PreferenceStore(new PreferencesSupplier(3));
                return obj5;
            default:
                Object obj6 = new HttpRequestRunner();
                return obj6;
        }
    }
}
