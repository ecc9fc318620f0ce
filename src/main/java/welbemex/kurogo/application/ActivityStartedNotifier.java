/*
 * Runnable that KurogoApplication.onActivityStarted posts to the main thread; when run, it calls
 * onActivityStarted2 on each non-null listener in KurogoApplication.listeners, in list order, up
 * to the size read at start.
 */
package welbemex.kurogo.application;

import java.util.ArrayList;

public final class ActivityStartedNotifier implements Runnable {
    @Override
    public final void run() {
        ArrayList<KurogoApplication.LifecycleListener> listeners = KurogoApplication.listeners;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            KurogoApplication.LifecycleListener lifecycleListener = listeners.get(i);
            if (lifecycleListener != null) {
                lifecycleListener.onActivityStarted2();
            }
        }
    }
}
