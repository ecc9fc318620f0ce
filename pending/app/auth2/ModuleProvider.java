package app.auth2;

/**
 * Singleton that supplies the module from z6.a_2.a_3.
 */
public final class ModuleProvider implements z6.a_2 {
    public static final ModuleProvider INSTANCE;

    static {
        INSTANCE = new ModuleProvider();
    }

    @Override
    public final y6.a_2 c() {
        return z6.a_2.a_3.a();
    }
}
