package app.windows;

import app.counters.WindowCounter;

import kotlin.jvm.internal.Intrinsics;

/**
 * WindowCounterListener is used to inform about window counter events.
 */
public interface WindowCounterListener {

    /**
     * Called when a window has been opened.
     */
    void onWindowOpened(WindowCounter windowCounter);

    /**
     * Called when a window has been closed.
     */
    void onWindowClosed(WindowCounter windowCounter);

    /**
     * Singleton that handles WindowCounter events without doing anything.
     */
    final class NoOpWindowCounterListener implements WindowCounterListener {

        /**
         * Stateless, so this one shared instance can serve every caller.
         */
        public static final WindowCounterListener.NoOpWindowCounterListener instance = new WindowCounterListener.NoOpWindowCounterListener();

        @Override
        public void onWindowOpened(WindowCounter windowCounter) {

        }

        @Override
        public void onWindowClosed(WindowCounter windowCounter) {
            // Only the close callback checks its argument; onWindowOpened accepts a null counter
            // without complaint.
            Intrinsics.checkNotNullParameter(windowCounter, "windowCounter");
        }
    }

}
