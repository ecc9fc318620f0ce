/*
 * A value type that wraps one hello response. Equality, hash code and text come from that response
 * alone.
 */
package app.content;

import app.api.HelloApiResponse;
import kotlin.jvm.internal.Intrinsics;

public final class LoginRequiredState extends LoginRequiredBase {
    public final HelloApiResponse hello;

    public LoginRequiredState(final HelloApiResponse hello) {
        this.hello = hello;
    }

    @Override
    public final boolean equals(final Object o) {
        // Equal when it is the same reference, or another LoginRequiredState with an equal hello.
        if (this != o) {
            if (!(o instanceof LoginRequiredState)) {
                return false;
            }
            final LoginRequiredState other = (LoginRequiredState)o;
            if (!Intrinsics.areEqual((Object)this.hello, (Object)other.hello)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.hello.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        // The text uses the label AuthSuccessLoginRequired, not the class name.
        sb.append("AuthSuccessLoginRequired(hello=");
        sb.append(this.hello);
        sb.append(')');
        return sb.toString();
    }
}
