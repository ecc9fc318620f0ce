package app.auth2;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

import kotlin.jvm.functions.Function0;

import welbemex.kurogo.application.KurogoApplication;

/**
 * Singleton that supplies the module from GlobalContext. Kind 0 supplies the server's root URL
 * (a stored root server wins over the manifest's KurogoURL).
 */
public final class ModuleProvider implements KoinComponent, Function0 {
    public static final ModuleProvider INSTANCE;
    public final int kind;

    static {
        INSTANCE = new ModuleProvider();
    }

    public ModuleProvider() {
        this(-1);
    }

    public ModuleProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        String rootServer = AppConfig.getRootServer();
        return rootServer != null ? rootServer : KurogoApplication.getKurogoUrl();
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
