/*
 * AutoValue value type for an auth token string with its expiration and creation timestamps;
 * AutoValue generates the concrete subclass.
 */
package app.installations;

import com.google.auto.value.AutoValue;

/**
 * Auth Token.
 */
@AutoValue
public abstract class AuthToken {

    public abstract String getToken();

    public abstract long getExpirationTimestamp();

    public abstract long getCreationTimestamp();

}
