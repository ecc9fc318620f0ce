/*
 * Static helpers that turn on vibration for a notification channel and move a web view's focus
 * back to its default focus view.
 */
package app.location;

import android.app.NotificationChannel;
import android.webkit.WebView;

public final class ChannelVibrationHelper {
    public static void enableChannelVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void restoreDefaultFocus(WebView webView) {
        webView.restoreDefaultFocus();
    }
}
