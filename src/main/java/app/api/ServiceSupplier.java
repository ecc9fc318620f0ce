/*
 * Lazy factory in which the constructor's kind picks the result of each invoke. Kind 0 gives a new
 * LinkedHashSet, 1 a UserMenuMultiBinder of kind 1, 2 a UserMenuRecyclerBinder, 3 the Unit
 * singleton, and any other value the app SharedPreferences.
 */
package app.api;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;

import app.auth2.AppConfig;
import app.usermenu.UserMenuMultiBinder;
import app.usermenu.UserMenuRecyclerBinder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceSupplier implements Function0 {
    public final int kind;

    public ServiceSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object obj = new LinkedHashSet<>();
                return obj;
            case 1:
                Object obj2 = new UserMenuMultiBinder(1);
                return obj2;
            case 2:
                Object obj3 = new UserMenuRecyclerBinder();
                return obj3;
            case 3:
                // Unlike the other kinds, this returns the one shared Unit object rather than a
                // new instance.
                Object obj4 = Unit.INSTANCE;
                return obj4;
            default:
                SharedPreferences obj5 = AppConfig.getAppPreferences();
                // Throws if AppConfig yields no preferences, so callers never receive null.
                Intrinsics.checkNotNullExpressionValue(obj5, "getAppPreferences(...)");
                return obj5;
        }
    }
}
