/*
 * Saved state for resuming the suspending showMediaGallery call of ContentWebChromeClient. Between
 * suspensions it keeps the file path callback, the resumed result and a label index.
 */
package app.web;

import android.webkit.ValueCallback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.web.KurogoContentWebChromeClient", f = "KurogoContentWebChromeClient.kt", l = 283, m = "showMediaGallery")
public final class ShowMediaGalleryContinuation extends ContinuationImpl {
    public ValueCallback filePathCallback;
    public final ContentWebChromeClient this$0;
    public Object result;
    public int labelIndex;

    public ShowMediaGalleryContinuation(ContentWebChromeClient contentWebChromeClient, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = contentWebChromeClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of labelIndex, then re-enters showMediaGallery with null arguments and
        // this object as its continuation.
        this.labelIndex |= Integer.MIN_VALUE;
        return ContentWebChromeClient.showMediaGallery(this.this$0, null, null, this);
    }
}
