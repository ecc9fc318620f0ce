/*
 * Action provider subtype that simply forwards its callback to the base constructor.
 */
package app.model.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public final class TrailingActionProvider extends ActionProvider {
    public TrailingActionProvider(@NotNull Function0<Unit> action) {
        super(action);
    }
}
