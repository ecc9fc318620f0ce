/*
 * Kind 0 returns the app identifier with underscores removed, so my_app gives myapp, and null
 * stays null. Any other kind returns the entry-point dependency holder for the running application
 * instance.
 */
package app.auth2;

import app.dependencies.EntryPointDependenciesHolder;

import kotlin.jvm.functions.Function0;

public final class PreferenceKeyProvider implements Function0 {
    public final int kind;

    public PreferenceKeyProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                String s = AppConfig.getAppIdentifier();
                return s == null ? s : s.replace("_", "");
            }
            default: {
                // The container (app.binding.KurogoComponents is one of its names), built on first use.
                return EntryPointDependenciesHolder.from(welbemex.kurogo.application.KurogoApplication.instance);
            }
        }
    }
}
