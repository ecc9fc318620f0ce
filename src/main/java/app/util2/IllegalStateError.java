/*
 * Unchecked Error that carries a required message; a null message fails the constructor's check.
 */
package app.util2;

import kotlin.jvm.internal.Intrinsics;

public final class IllegalStateError extends Error {

    public IllegalStateError(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
