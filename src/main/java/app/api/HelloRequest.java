/*
 * Pairs a request URI with the CompletableDeferred through which its outcome is delivered. It is a
 * value type whose equality, hash and string form cover both fields.
 */
package app.api;

import kotlinx.coroutines.CompletableDeferred;
import kotlin.jvm.internal.Intrinsics;

public final class HelloRequest {

    public final String uri;
    public final CompletableDeferred completableDeferred;

    public HelloRequest(String str, CompletableDeferred completableDeferred) {
        // Only uri is null-checked. equals and hashCode call methods on completableDeferred, so
        // callers must pass a non-null one.
        Intrinsics.checkNotNullParameter(str, "uri");
        this.uri = str;
        this.completableDeferred = completableDeferred;
    }

    /** The URL of the request. */
    public final String getUrl() {
        return uri;
    }

    /** Completes with the response body (null when the request failed). */
    @SuppressWarnings("unchecked")
    public final CompletableDeferred<String> getResult() {
        // The field is stored untyped. This cast assumes the deferred carries a String and checks
        // nothing at runtime; a wrong element type surfaces only where the value is read.
        return (CompletableDeferred<String>) completableDeferred;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HelloRequest) {
                HelloRequest helloRequest = (HelloRequest) obj;
                // Both fields must match. Two requests for the same URI with separate deferreds
                // are therefore unequal.
                if (Intrinsics.areEqual(uri, helloRequest.uri) && completableDeferred.equals(helloRequest.completableDeferred)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as uri hash * 31 + deferred hash, consistent with equals.
        return (uri.hashCode() * 31) + completableDeferred.hashCode();
    }

    @Override
    public final String toString() {
        return "HelloRequest(uri=" + uri + ", completableDeferred=" + completableDeferred + ")";
    }
}
