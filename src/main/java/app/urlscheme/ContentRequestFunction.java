/*
 * A Kotlin function-reference object: invoking it with a ContentRequest calls startDownload on the
 * ContentDownloader stored as the reference's receiver and returns that call's result.
 */
package app.urlscheme;

import app.content.ContentDownloader;
import app.content.ContentRequest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ContentRequestFunction extends FunctionReferenceImpl implements Function1 {

    public ContentRequestFunction(int arg, Object receiver, Class owner, String name, String desc, int isConstructor) {
        super(arg, receiver, owner, name, desc, isConstructor);
    }

    @Override
    public final Object invoke( Object argument ) {
        ContentRequest p1 = (ContentRequest) argument;
        // A null argument fails here with Kotlin's null-parameter exception, while an argument of
        // another type has already failed at the cast.
        Intrinsics.checkNotNullParameter(p1, "p0");
        return ((ContentDownloader) super.receiver).startDownload(p1);
    }

}
