/*
 * Carries the authentication settings read from the hello response: whether sign-in is required,
 * whether the user is already signed in, and the authority and URL strings, any of which may be
 * null. Instances never change; withAuthenticated builds an altered copy instead of modifying one,
 * and equals and hashCode cover all six fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class Authentication {
    public final String authFailureUrl;
    public final String authUrl;
    public final String authority;
    public final String externalLoginTokenUrl;
    public final boolean isAuthenticated;
    public final boolean isRequired;

    public Authentication(boolean isRequired, boolean isAuthenticated, String authority, String authUrl, String authFailureUrl, String externalLoginTokenUrl) {
        this.isRequired = isRequired;
        this.isAuthenticated = isAuthenticated;
        this.authority = authority;
        this.authUrl = authUrl;
        this.authFailureUrl = authFailureUrl;
        this.externalLoginTokenUrl = externalLoginTokenUrl;
    }

    /**
     * Copies every field of the given instance except isAuthenticated, which takes the new value;
     * for example flipping false to true keeps the same authority and URLs in a new object and
     * leaves the original unchanged.
     */
    public static Authentication withAuthenticated(Authentication authentication, boolean isAuthenticated) {
        boolean isRequired = authentication.isRequired;
        String authority = authentication.authority;
        String authUrl = authentication.authUrl;
        String authFailureUrl = authentication.authFailureUrl;
        String externalLoginTokenUrl = authentication.externalLoginTokenUrl;
        authentication.getClass();
        return new Authentication(isRequired, isAuthenticated, authority, authUrl, authFailureUrl, externalLoginTokenUrl);
    }

    /**
     * The two booleans are compared first with ==, then the four strings with a null-aware check.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Authentication)) {
            return false;
        }
        Authentication authentication = (Authentication) obj;
        if (this.isRequired != authentication.isRequired) {
            return false;
        }
        if (this.isAuthenticated != authentication.isAuthenticated) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authority, authentication.authority)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authUrl, authentication.authUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authFailureUrl, authentication.authFailureUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.externalLoginTokenUrl, authentication.externalLoginTokenUrl)) {
            return false;
        }
        return true;
    }

    /**
     * Starts from the two booleans, where Boolean.hashCode gives 1231 for true and 1237 for false,
     * then folds in the four strings with a multiplier of 31 and 0 for nulls; the running total
     * may overflow and wrap, which int arithmetic allows.
     */
    public final int hashCode() {
        int i = Boolean.hashCode(this.isRequired) * 31;
        int i3 = (Boolean.hashCode(this.isAuthenticated) + i) * 31;
        String authority = this.authority;
        // Holds the last field's contribution and stays 0 when externalLoginTokenUrl is null.
        int i4 = 0;
        int i5 = (i3 + (authority == null ? 0 : authority.hashCode())) * 31;
        String authUrl = this.authUrl;
        int i6 = (i5 + (authUrl == null ? 0 : authUrl.hashCode())) * 31;
        String authFailureUrl = this.authFailureUrl;
        int i7 = (i6 + (authFailureUrl == null ? 0 : authFailureUrl.hashCode())) * 31;
        String externalLoginTokenUrl = this.externalLoginTokenUrl;
        if (externalLoginTokenUrl != null) {
            i4 = externalLoginTokenUrl.hashCode();
        }
        return i7 + i4;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Authentication(isRequired=");
        sb.append(this.isRequired);
        sb.append(", isAuthenticated=");
        sb.append(this.isAuthenticated);
        sb.append(", authority=");
        sb.append(this.authority).append(", authUrl=").append(this.authUrl).append(", authFailureUrl=");
        sb.append(this.authFailureUrl);
        sb.append(", externalLoginTokenUrl=");
        sb.append(this.externalLoginTokenUrl);
        sb.append(")");
        return sb.toString();
    }
}
