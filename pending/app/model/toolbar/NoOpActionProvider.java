package app.model.toolbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

/**
 * Action provider whose action does nothing.
 */
public final class NoOpActionProvider extends ActionProvider {
    @NotNull
    public static final NoOpActionProvider NONE = new NoOpActionProvider(new ValueProvider(0));

    public NoOpActionProvider(@NotNull Function0<Unit> action) {
        super(action);
    }
}
