package extensions;

import android.view.ViewTreeObserver;

import coroutines.SendScope;

/**
 * Listener that forwards window focus changes to its owner
 */
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
  public final SendScope owner;

  public WindowFocusListener(SendScope owner) {
    this.owner = owner;
  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {
    // Uses trySend because this callback cannot suspend.
    owner.trySend(hasFocus);
  }
}
