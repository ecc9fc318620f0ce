/*
 * Turns authentication events into an external login URL. Non-null authentication values pass
 * through FlowMapper kind 0 and ChainedFlowMapper kind 0 to become token requests. These are
 * combined with pendingToken, a callback that requestLoginToken sets. In the given scope,
 * ExternalLoginContinuation runs on each new pair and writes its result into the login-URL state
 * flow passed in.
 */
package app.auth2;

import app.login.LoginUrlWithOverride;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ExternalAuthenticationHandler {
    /**
     * Value pair of an authority and its login-token URL. The constructor rejects null for either.
     */
    public static final class AuthorityAndLoginTokenUrl {
        public final String authority;
        public final String loginTokenUrl;

        public AuthorityAndLoginTokenUrl(String authority, String externalLoginTokenUrl) {
            Intrinsics.checkNotNullParameter(authority, "authority");
            Intrinsics.checkNotNullParameter(externalLoginTokenUrl, "externalLoginTokenUrl");
            this.authority = authority;
            this.loginTokenUrl = externalLoginTokenUrl;
        }

        @Override
        public final boolean equals(Object other) {
            if(this == other) {
                return true;
            }
            if(!(other instanceof AuthorityAndLoginTokenUrl)) {
                return false;
            }
            if(!Intrinsics.areEqual(this.authority, ((AuthorityAndLoginTokenUrl)other).authority)) {
                return false;
            }
            return Intrinsics.areEqual(this.loginTokenUrl, ((AuthorityAndLoginTokenUrl)other).loginTokenUrl) ? true : false;
        }

        @Override
        public final int hashCode() {
            // Standard base-31 mix: authority hash times 31 plus URL hash. For example, hashes 2
            // and 5 give 67.
            return this.loginTokenUrl.hashCode() + this.authority.hashCode() * 0x1F;
        }

        @Override
        public final String toString() {
            // The printed labels differ from the field names; loginTokenUrl prints as
            // externalLoginTokenUrl.
            return "AuthorityAndExternalLoginTokenUrl(authority=" + this.authority + ", externalLoginTokenUrl=" + this.loginTokenUrl + ")";
        }
    }

    /**
     * The same state flow the caller passed as loginUrl. The continuation replaces its value, so
     * the caller sees the new login URL.
     */
    public final MutableStateFlow<LoginUrlWithOverride> tokenState;
    /**
     * Holds the callback waiting for a token URL, or null. It starts null, so early combine
     * emissions do nothing until a request arrives.
     */
    public final MutableStateFlow pendingToken;

    public ExternalAuthenticationHandler(CoroutineScope coroutineScope, Flow authentication, MutableStateFlow loginUrl) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(authentication, "authentication");
        Intrinsics.checkNotNullParameter(loginUrl, "loginUrl");
        this.tokenState = loginUrl;
        this.pendingToken = StateFlowKt.MutableStateFlow(null);
        Flow changedEvents = FlowKt.filterNotNull(authentication);
        FlowMapper authenticationEvents = new FlowMapper(changedEvents, 0);
        ChainedFlowMapper tokenRequests = new ChainedFlowMapper(authenticationEvents, 0);
        // Drops null token requests, so combine only receives real authority and URL pairs.
        Flow tokenRequested = FlowKt.filterNotNull(tokenRequests);
        ExternalLoginContinuation continuation = new ExternalLoginContinuation(this, null);
        // Combine waits until both flows have emitted, then reruns the continuation on each new
        // value from either one. launchIn ties collection to coroutineScope, so cancelling the
        // scope stops it.
        FlowKt.launchIn(FlowKt.combine(tokenRequested, this.pendingToken, continuation), coroutineScope);
    }

    /**
     * Asks for the login-token URL of the site's authority: the next unauthenticated
     * authentication (or the current one) becomes the login URL; callback may add to the token
     * URL first.
     */
    public final void requestLoginToken(Function1 callback) {
        this.pendingToken.setValue(callback);
    }
}
