/*
 * Kind 0 returns the AppConfig instance and kind 1 a new NavigationMenuViewBinder. Any other kind
 * returns a new MutableStateFlow that starts at false. Every call of kind 1 or another kind
 * creates a fresh object.
 */
package app.auth2;

import app.binding.NavigationMenuViewBinder;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.StateFlowKt;

public final class SupplierProvider implements Function0 {
    public final int kind;

    public SupplierProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                return AppConfig.getInstance();
            }
            case 1: {
                return new NavigationMenuViewBinder();
            }
            default: {
                return StateFlowKt.MutableStateFlow(Boolean.FALSE);
            }
        }
    }
}
