/*
 * Lazy factory in which the constructor's kind picks the value returned by each invoke. Kind 0
 * gives a new LinkedHashSet, 1 a TabbedContentViewModelBinder, 2 a Pool of kind 0, and any other
 * value the app SharedPreferences.
 */
package app.api;

import android.content.SharedPreferences;

import java.util.LinkedHashSet;

import app.auth2.AppConfig;
import app.binding.TabbedContentViewModelBinder;
import app.usermenu.Pool;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesSupplier implements Function0 {
    public final int kind;

    public PreferencesSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Object obj = new LinkedHashSet<>();
                return obj;
            case 1:
                Object obj2 = new TabbedContentViewModelBinder();
                return obj2;
            case 2:
                Object obj3 = new Pool(0);
                return obj3;
            default:
                // Kind 3 and above land here; DependencySupplier relies on kind 3. The check
                // throws if AppConfig gives null rather than returning it.
                SharedPreferences obj4 = AppConfig.getAppPreferences();
                Intrinsics.checkNotNullExpressionValue(obj4, "getAppPreferences(...)");
                return obj4;
        }
    }
}
