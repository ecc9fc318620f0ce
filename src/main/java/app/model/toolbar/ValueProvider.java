/*
 * No-argument function whose result depends on kind: 0 returns Unit and serves as the do-nothing
 * action, and any other kind returns a new BottomNavViewModelBinder on each call.
 */
package app.model.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.model.bottomnav.BottomNavViewModelBinder;

public final class ValueProvider implements Function0 {
    public final int kind;

    public ValueProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // kind selects which of the shared factory lambdas runs
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return new BottomNavViewModelBinder();
        }
    }
}
