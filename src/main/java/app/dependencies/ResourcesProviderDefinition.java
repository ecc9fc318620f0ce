/*
 * Koin definition that resolves the Android Context from the scope and wraps that context's
 * Resources in an AndroidResourceProvider. If the Context cannot be resolved, a setup error naming
 * androidContext() is thrown instead.
 */
package app.dependencies;

import android.content.Context;
import android.content.res.Resources;

import app.resources.AndroidResourceProvider;

import org.koin.android.error.MissingAndroidContextException;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

public final class ResourcesProviderDefinition implements Function2 {
    @Override
    public final Object invoke(Object single, Object it) {
        try {
            Scope scope = (Scope) single;
            Context context;
            try {
                // Any exception from this lookup is replaced by the Koin setup error, and the
                // original cause is discarded.
                context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
            } catch (Exception e) {
                throw new MissingAndroidContextException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.");
            }
            Resources resources = context.getResources();
            return new AndroidResourceProvider(resources);
        } catch (Throwable thrown) {
            // Passes the throwable on unchanged, whether it is the setup error or something else.
            throw rethrow(thrown);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The return type lets callers write throw, although the method itself always throws.
        throw (T) thrown;
    }
}
