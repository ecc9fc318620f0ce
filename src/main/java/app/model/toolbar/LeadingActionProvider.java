/*
 * Action provider subtype that only stores its callback through the base constructor.
 */
package app.model.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

public final class LeadingActionProvider extends ActionProvider {
    public LeadingActionProvider(@NotNull Function0<Unit> action) {
        super(action);
    }
}
