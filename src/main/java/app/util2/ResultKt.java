/*
 * Builds Failure markers and rethrows the exception held in one, acting on raw outcome values
 * rather than on Result wrappers.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

public final class ResultKt {
    public static final Result.Failure createFailure(Throwable exception) {
        Intrinsics.checkNotNullParameter(exception, "exception");
        return new Result.Failure(exception);
    }

    /**
     * Returns normally for any non-Failure object, including null; otherwise it throws the stored
     * exception unchanged.
     */
    public static final void throwOnFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) obj).exception);
        }
    }

    // Throws the stored exception without declaring its checked type.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
