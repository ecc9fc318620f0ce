/*
 * Immutable value pairing a login URL with the raw JSON fetched for it. Equality and hashing cover
 * both fields, and neither may be null.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResponseWithJson {
    public final LoginUrlWithOverride loginUrl;
    public final String loginJson;

    public LoginResponseWithJson(LoginUrlWithOverride loginUrl, String loginJson) {
        Intrinsics.checkNotNullParameter(loginUrl, "loginUrl");
        Intrinsics.checkNotNullParameter(loginJson, "loginJson");
        this.loginUrl = loginUrl;
        this.loginJson = loginJson;
    }

    @Override
    public final String toString() {
        // The printed name is the long form, not the class name.
        return "LoginResponseJsonWithOptionalOverriddenReturnUrl(loginUrl=" + loginUrl + ", loginJson=" + loginJson + ")";
    }

    @Override
    public final int hashCode() {
        // Hash is loginUrl's hash times 31 plus loginJson's hash. For example, hashes 1 and 2 give
        // 1*31+2 = 33.
        return loginJson.hashCode() + (loginUrl.hashCode() * 31);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginResponseWithJson)) {
            return false;
        }
        LoginResponseWithJson loginResponseWithJson = (LoginResponseWithJson) obj;
        return Intrinsics.areEqual(loginUrl, loginResponseWithJson.loginUrl) && Intrinsics.areEqual(loginJson, loginResponseWithJson.loginJson);
    }
}
