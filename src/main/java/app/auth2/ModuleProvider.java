package app.auth2;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

/**
 * Singleton that supplies the module from GlobalContext.
 */
public final class ModuleProvider implements KoinComponent {
    public static final ModuleProvider INSTANCE;

    static {
        INSTANCE = new ModuleProvider();
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
