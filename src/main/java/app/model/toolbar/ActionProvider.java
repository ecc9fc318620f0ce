/*
 * Base type holding one no-argument action callback in a public field, which toolbar code invokes.
 */
package app.model.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public abstract class ActionProvider {
    public final Function0<Unit> action;

    public ActionProvider(@NotNull Function0<Unit> action) {
        this.action = action;
    }

    public ActionProvider() {
        throw null;
    }
}
