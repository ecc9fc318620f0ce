/*
 * Saved state for resuming the suspending showChooserForMediaOrCamera call of
 * ContentWebChromeClient. Between suspensions it keeps the file path callback, the chooser
 * context, the resumed result and a label index.
 */
package app.web;

import android.webkit.ValueCallback;

import collections.ChooserContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.content.web.KurogoContentWebChromeClient", f = "KurogoContentWebChromeClient.kt", l = 326, m = "showChooserForMediaOrCamera")
public final class ShowChooserContinuation extends ContinuationImpl {
    public ValueCallback filePathCallback;
    public ChooserContext chooserContext;
    public final ContentWebChromeClient this$0;
    public Object result;
    public int labelIndex;

    public ShowChooserContinuation(ContentWebChromeClient contentWebChromeClient, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = contentWebChromeClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of labelIndex, then re-enters the method with null arguments and this
        // object, which carries the saved fields.
        this.labelIndex |= Integer.MIN_VALUE;
        return ContentWebChromeClient.showChooserForMediaOrCamera(this.this$0, null, null, this);
    }
}
