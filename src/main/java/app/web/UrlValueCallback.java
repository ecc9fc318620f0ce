/*
 * Receives the result of evaluating window.location.href. When that location parses to a
 * ContentUrl with a target URL, it has the client republish PageData for the WebView using the
 * target URL.
 */
package app.web;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;

import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;

import kotlin.text.StringsKt;

public final class UrlValueCallback implements ValueCallback {
    public final ContentWebViewClient $client;
    public final WebView $webView;

    public UrlValueCallback(ContentWebViewClient contentWebViewClient, WebView webView) {
        this.$client = contentWebViewClient;
        this.$webView = webView;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        String replace;
        String str = (String) obj;
        if (!Intrinsics.areEqual(str, "null")) {
            // Strip the surrounding quotes and unescape the JavaScript string value
            replace = StringsKt.replace(StringsKt.replace(str.substring(1, str.length() - 1), "\\\\", "\\", false), "\\\"", "\"", false);
            ContentUrl parse = ExternalLoginSupport.parse(replace);
            if (parse == null) {
                return;
            }
            String targetUrl = parse.getTargetUrl();
            if (targetUrl != null) {
                this.$client.publishPageData(this.$webView, targetUrl);
            }
        }
    }
}
