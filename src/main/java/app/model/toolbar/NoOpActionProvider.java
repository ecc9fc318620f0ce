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

    /** The same no-op provider, under the name the pipeline's toolbar update uses. */
    @NotNull
    public static final NoOpActionProvider INSTANCE = NONE;

    public NoOpActionProvider(@NotNull Function0<Unit> action) {
        super(action);
    }
}
