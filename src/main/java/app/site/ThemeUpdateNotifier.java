/*
 * A Runnable that, when posted to the main-thread handler, calls onSiteThemeUpdated on each
 * registered theme listener.
 */
package app.site;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Notifies registered ThemeListeners whenever theme data changes
 *
 */
public final class ThemeUpdateNotifier implements Runnable {
    @Override
    public final void run() {
        ArrayList<WeakReference<SiteTheme.ThemeListener>> listeners = SiteTheme.themeListeners;
        // Size is read once. Cleared weak references are skipped, but they are not removed from
        // the list.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            SiteTheme.ThemeListener listener = listeners.get(i).get();
            if(listener != null) {
                listener.onSiteThemeUpdated();
            }
        }
    }
}
