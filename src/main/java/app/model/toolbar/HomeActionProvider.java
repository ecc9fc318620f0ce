/*
 * Action provider subtype that only hands its action callback to the base class.
 */
package app.model.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public final class HomeActionProvider extends ActionProvider {
    public HomeActionProvider(@NotNull Function0<Unit> action) {
        super(action);
    }
}
