/*
 * Predicates over a non-null LoginState. It is a logout when kind is LOGOUT, and a LOGIN is
 * remembered or temporary according to the remembered flag. For a LOGIN exactly one of the last
 * two predicates holds; for any other kind both are false.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class LoginStateKt {
    public static final boolean isLogout(LoginState loginState) {
        Intrinsics.checkNotNullParameter(loginState, "<this>");
        return loginState.kind == LoginState.Kind.LOGOUT;
    }

    public static final boolean isRememberedLogin(LoginState loginState) {
        Intrinsics.checkNotNullParameter(loginState, "<this>");
        return loginState.kind == LoginState.Kind.LOGIN && loginState.remembered;
    }

    public static final boolean isTemporaryLogin(LoginState loginState) {
        Intrinsics.checkNotNullParameter(loginState, "<this>");
        return loginState.kind == LoginState.Kind.LOGIN && !loginState.remembered;
    }
}
