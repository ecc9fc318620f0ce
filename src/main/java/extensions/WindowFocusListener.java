/*
 * Passes every window focus change, as a boolean, to the owning producer scope through
 * ChannelSend.offer. CleanupAction with kind 0 removes this listener from the view's tree
 * observer.
 */
package extensions;

import android.view.ViewTreeObserver;

import kotlinx.coroutines.channels.ProducerScope;

/**
 * Listener that forwards window focus changes to its owner
 */
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
  public final ProducerScope owner;

  public WindowFocusListener(ProducerScope owner) {
    this.owner = owner;
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    ChannelSend.offer(owner, hasFocus);
  }
}
