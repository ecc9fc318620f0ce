/*
 * Decides whether an installation entry's auth token must be refreshed. A token counts as fresh
 * only when it is non-empty and does not expire within the next hour.
 */
package app.installations;

import android.text.TextUtils;

import com.google.firebase.installations.local.PersistedInstallationEntry;
import com.google.firebase.installations.time.Clock;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Checks whether the auth token of an installation entry needs to be refreshed.
 */
public final class AuthTokenValidator {

    /**
     * One hour, expressed in seconds for comparison with the entry's second-based times.
     */
    public static final long expirationThresholdSeconds = TimeUnit.HOURS.toSeconds(1);
    /**
     * Matches an A followed by exactly 38 word characters or hyphens, with nothing before or
     * after.
     */
    public static final Pattern authTokenPattern = Pattern.compile("\\AA[\\w-]{38}\\z");
    public static AuthTokenValidator instance;

    public final Clock clock;

    public AuthTokenValidator(Clock clock) {
        this.clock = clock;
    }

    public final boolean isTokenExpired(PersistedInstallationEntry token) {
        if (!TextUtils.isEmpty(token.getAuthToken())) {
            long expiresAt = token.getExpiresInSecs() + token.getTokenCreationEpochInSecs();
            // Example: created at 1000 s with expiresIn 3600 gives 4600; at a current time of 1000
            // s, 4600 >= 1000 + 3600, so the token is fresh, but one second later it counts as
            // expired.
            if (expiresAt >= TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + expirationThresholdSeconds) {
                return false;
            }
        }
        // An empty or null token also lands here and counts as expired.
        return true;
    }
}
