/*
 * Bound function reference that adapts a ContentDownloader's startDownload as a one-argument
 * function taking a ContentRequest.
 */
package content.renvitro;

import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import app.content.ContentDownloader;
import app.content.ContentRequest;
import kotlin.jvm.functions.Function1;

public final class ContentRequestFunctionReference extends FunctionReference implements Function1 {
    public ContentRequestFunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object argument) {
        ContentRequest contentRequest = (ContentRequest) argument;
        Intrinsics.checkNotNullParameter(contentRequest, "p0");
        // The receiver must be a ContentDownloader and the argument a non-null ContentRequest;
        // otherwise the cast or the null check throws.
        return ((ContentDownloader) receiver).startDownload(contentRequest);
    }
}
