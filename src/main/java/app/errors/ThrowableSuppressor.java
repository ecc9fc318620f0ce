package app.errors;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;

/**
 * Suppresses an exception by invoking `Throwable.addSuppressed` through java reflection.
 */
public class ThrowableSuppressor {

    /**
     * Adds {@code exception} to the suppressed exceptions of {@code cause}. Invokes Throwable.addSuppressed(...) if it exists.
     */
    public void suppress(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");

            // The lookup runs once in the holder's static initializer; a null result means the
            // running platform has no addSuppressed(Throwable), and the call becomes a no-op.
            Method addSuppressedMethod = AddSuppressedHolder.addSuppressedMethod;
            if (addSuppressedMethod == null) {
                return;
            }

            // reflection failures are rethrown unchecked
            addSuppressedMethod.invoke(cause, exception);
        } catch (Throwable e) {
            // Any failure, including a null argument or a reflective invocation error, leaves this
            // method unchecked, so callers need no throws clause.
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is rethrown as is; the
     * return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up the reflective methods once, when the holder is first used.
     */
    public static final class AddSuppressedHolder {
        public static final Method addSuppressedMethod;

        static {
            Method found = null;
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNull(methods);
            for (Method method : methods) {
                if (Intrinsics.areEqual(method.getName(),"addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                    // Only the single-argument overload taking exactly Throwable is accepted; any
                    // other signature is skipped.
                    if (parameterTypes.length == 1 && Intrinsics.areEqual(parameterTypes[0],Throwable.class)) {
                        found = method;
                        break;
                    }
                }
            }
            addSuppressedMethod = found;

            // This loop stops at the first getSuppressed match but stores nothing.
            for (Method method : methods) {
                if (Intrinsics.areEqual(method.getName(),"getSuppressed")) {
                    break;
                }
            }
        }
    }
}
