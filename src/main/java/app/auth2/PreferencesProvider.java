/*
 * Kind 0 returns a new WebViewViewModelBinder. Kind 1 returns the global SharedPreferences from
 * AppConfig. Any other kind returns a new Store on each call.
 */
package app.auth2;

import android.content.SharedPreferences;

import app.binding.WebViewViewModelBinder;
import app.polling.Store;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PreferencesProvider implements Function0 {
    public final int kind;

    public PreferencesProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return new WebViewViewModelBinder();
            }
            case 1: {
                SharedPreferences sharedPreferences = AppConfig.getGlobalPreferences();
                // Throws at once if AppConfig hands back null, instead of passing null on to
                // whoever asked for the preferences.
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getGlobalPreferences(...)");
                return sharedPreferences;
            }
            default: {
                return new Store();
            }
        }
    }
}
