/*
 * A value type that holds one login API response, which may not be null. Equality, hash code and
 * text all come from that response alone.
 */
package app.content;

import app.api.ApiResponse;
import app.api.LoginApiResponse;
import kotlin.jvm.internal.Intrinsics;

public final class ApiResponseState extends ApiResponseBase {
    /**
     * Never null, because the constructor rejects null.
     */
    public final LoginApiResponse apiResponse;

    public ApiResponseState(final LoginApiResponse apiResponse) {
        Intrinsics.checkNotNullParameter((Object)apiResponse, "apiResponse");
        this.apiResponse = apiResponse;
    }

    /** The response (Kotlin destructuring: `val (apiResponse) = state`). */
    public final LoginApiResponse component1() {
        return this.apiResponse;
    }

    @Override
    public final boolean equals(final Object o) {
        // The same reference is equal at once; otherwise the object must be another
        // ApiResponseState with an equal response.
        if (this != o) {
            if (!(o instanceof ApiResponseState)) {
                return false;
            }
            final ApiResponseState other = (ApiResponseState)o;
            if (!Intrinsics.areEqual((Object)this.apiResponse, (Object)other.apiResponse)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: two states with equal responses give the same hash.
        return this.apiResponse.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // The text uses the label Response, not the class name.
        sb.append("Response(apiResponse=");
        sb.append(this.apiResponse);
        sb.append(')');
        return sb.toString();
    }
}
