/*
 * Models the stages of a login as a small closed set of states: Idle with no URL, Started for a
 * login URL, FetchedJson once the login JSON is in, and Finished with the API response. Started,
 * FetchedJson and Finished are values compared by their fields. from and getUrl map between a
 * LoginUrlWithOverride and these states.
 */
package app.login;

import app.api.LoginApiResponse;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoginState {
    /** No login known yet (the API's name for Idle). */
    public static final LoginState Unknown = new Idle();

    /** Started for a login URL; Idle without one. */
    public static LoginState from(LoginUrlWithOverride loginUrl) {
        // A null URL gives the shared Idle.instance, never Unknown.
        return loginUrl == null ? Idle.instance : new Started(loginUrl);
    }

    /** The login URL of this state, null when Idle. */
    public String getUrl() {
        // Returns the plain loginUrl string, not the override. Any state other than the three
        // URL-bearing ones, including both Idle instances, yields null.
        if (this instanceof Started) {
            return ((Started) this).loginUrl.loginUrl;
        }
        if (this instanceof FetchedJson) {
            return ((FetchedJson) this).loginUrl.loginUrl;
        }
        if (this instanceof Finished) {
            return ((Finished) this).loginUrl.loginUrl;
        }
        return null;
    }

    /**
     * The response may be null. hashCode and equals treat a null response as a value.
     */
    public final static class FetchedJson extends LoginState {
        public final LoginUrlWithOverride loginUrl;
        public final LoginResponseWithJson response;

        public FetchedJson(LoginUrlWithOverride loginUrl, LoginResponseWithJson response) {

            this.loginUrl = loginUrl;
            this.response = response;
        }

        @Override
        public final String toString() {
            return "FetchedJson(loginUrl=" + loginUrl + ", response=" + response + ")";
        }

        @Override
        public final int hashCode() {
          LoginResponseWithJson response1 = response;
            // Hash is loginUrl's hash times 31 plus the response's hash, or 0 for a null response.
            // For example, 5 with a null response gives 155.
            return (this.loginUrl.hashCode() * 31) + (response1 == null ? 0 : response1.hashCode());
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof FetchedJson)) {
                return false;
            }
            FetchedJson fetchedJson = (FetchedJson) obj;
            return Intrinsics.areEqual(this.loginUrl, fetchedJson.loginUrl) && Intrinsics.areEqual(this.response, fetchedJson.response);
        }
    }

    /**
     * apiResponse may be null. It is hashed as 0 and compared with null-safe equality.
     */
    public final static class Finished extends LoginState {
        public final LoginUrlWithOverride loginUrl;
        public final LoginApiResponse apiResponse;

        public Finished(LoginUrlWithOverride loginUrl, LoginApiResponse loginApiResponse) {
            this.loginUrl = loginUrl;
            this.apiResponse = loginApiResponse;
        }

        @Override
        public final String toString() {
            return "Finished(loginUrl=" + loginUrl + ", loginApiResponse=" + apiResponse + ")";
        }

        @Override
        public final int hashCode() {
          LoginApiResponse loginApiResponse = apiResponse;
            return (this.loginUrl.hashCode() * 31) + (loginApiResponse == null ? 0 : loginApiResponse.hashCode());
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Finished)) {
                return false;
            }
            Finished finished = (Finished) obj;
            return Intrinsics.areEqual(this.loginUrl, finished.loginUrl) && Intrinsics.areEqual(this.apiResponse, finished.apiResponse);
        }
    }

    /**
     * No fields and no equals override, so instances compare by identity.
     */
    public final static class Idle extends LoginState {
        public final static Idle instance = new Idle();
    }

    public final static class Started extends LoginState {
        public final LoginUrlWithOverride loginUrl;
        public Started(LoginUrlWithOverride loginUrl) {
          // Unlike the other states, Started rejects a null URL at construction.
          Intrinsics.checkNotNullParameter(loginUrl, "loginUrl");
            this.loginUrl = loginUrl;
        }

        @Override
        public final String toString() {
            return "Started(loginUrl=" + loginUrl + ")";
        }

        @Override
        public final int hashCode() {
            // Same hash as the wrapped URL object, so Started(x) and x hash alike but are never
            // equal.
            return this.loginUrl.hashCode();
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            return (obj instanceof Started) && Intrinsics.areEqual(this.loginUrl, ((Started) obj).loginUrl);
        }
    }
}
