/*
 * Action provider subtype whose only behavior is passing its callback to the base class.
 */
package app.model.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public final class OverflowActionProvider extends ActionProvider {
    public OverflowActionProvider(@NotNull Function0<Unit> action) {
        super(action);
    }
}
