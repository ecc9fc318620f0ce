package app.model.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

/**
 * Action provider for the back button: the toolbar shows a back arrow that runs the action.
 */
public final class BackActionProvider extends ActionProvider {
    public BackActionProvider(@NotNull Function0<Unit> action) {
        super(action);
    }
}
