/*
 * Immutable value holding a required login URL and an optional replacement return URL. Equality
 * and hashing cover both fields, with a null override treated as a value.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class LoginUrlWithOverride {
    public final String loginUrl;
    public final String overriddenReturnUrl;

    /**
     * str is the overridden return URL and may be null; loginUrl must not be.
     */
    public LoginUrlWithOverride(String loginUrl, String str) {
      Intrinsics.checkNotNullParameter(loginUrl, "loginUrl");
        this.loginUrl = loginUrl;
        this.overriddenReturnUrl = str;
    }

    public final String toString() {
        return "LoginUrlWithOptionalOverriddenReturnUrl(loginUrl=" + loginUrl + ", overriddenReturnUrl=" + overriddenReturnUrl + ")";
    }

    public final int hashCode() {
      String str = this.overriddenReturnUrl;
        // A null override contributes 0. For example, a loginUrl hash of 2 with no override gives
        // 62.
        return this.loginUrl.hashCode() * 31 + (str == null ? 0 : str.hashCode());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginUrlWithOverride)) {
            return false;
        }
        LoginUrlWithOverride loginUrlWithOptionalOverriddenReturnUrl = (LoginUrlWithOverride) obj;
        return Intrinsics.areEqual(this.loginUrl, loginUrlWithOptionalOverriddenReturnUrl.loginUrl) && Intrinsics.areEqual(this.overriddenReturnUrl, loginUrlWithOptionalOverriddenReturnUrl.overriddenReturnUrl);
    }
}
