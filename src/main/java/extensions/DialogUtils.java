package extensions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import timber.log.Timber;

/**
 * Extensions for Dialog implementations that handle lifecycle concerns correctly
 */

public final class DialogUtils {

  /**
   * Finds the HostActivity behind a context, unwrapping ContextThemeWrapper layers recursively.
   * Any other context type, including other ContextWrapper kinds, yields null.
   */
  public static final AppCompatActivity getActivity(Context context) {
    AppCompatActivity activity;
    if (context instanceof AppCompatActivity) {
      activity = (AppCompatActivity) context;
    } else {
      activity = null;
    }
    if (activity == null) {
      ContextWrapper wrapper;
      if (context instanceof ContextThemeWrapper) {
        wrapper = (ContextThemeWrapper) context;
      } else {
        wrapper = null;
      }
      if (wrapper != null) {
        Context baseContext = wrapper.getBaseContext();
        Intrinsics.checkNotNullExpressionValue(baseContext, "getBaseContext(...)");
        return getActivity(baseContext);
      }
      return null;
    }
    return activity;
  }

  /**
   * Dialog instances go through the showing and activity-state checks. Any other DialogInterface
   * is dismissed directly, and only an IllegalStateException is logged.
   */
  public static final void dismissSafely(DialogInterface di) {
    Intrinsics.checkNotNullParameter(di, "<this>");
    if (di instanceof Dialog) {
      dismissIfShowing((Dialog) di);
      return;
    }
    try {
      di.dismiss();
    } catch (IllegalStateException e) {
      Timber.e(e, "Error dismissing dialog");
    }
  }

  /**
   * Safely dismisses this dialog only if it is currently showing. If the activity of this dialog's
   * context is finishing or destroyed then this will not call dismiss.
   *
   * An IllegalStateException thrown while dismissing is logged and reported by returning false.
   */
  public static final boolean dismissIfShowing(Dialog dialog) {
    Intrinsics.checkNotNullParameter(dialog, "<this>");
    Context context = dialog.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
    Activity activity = getActivity(context);
    // A null activity means the context is not a HostActivity, so it does not block dismissal.
    // Only a known finishing or destroyed activity does.
    if (dialog.isShowing() && (activity == null || !activity.isFinishing()) && (activity == null || !activity.isDestroyed())) {
      try {
        dialog.dismiss();
        return true;
      } catch (IllegalStateException e) {
        Timber.e(e, "Error dismissing dialog");
        return false;
      }
    } else {
      return false;
    }
  }

  /**
   * Safely attempts to display this dialog, if the activity associated to this dialog's context is
   * finishing or destroyed then this call will not attempt to display this dialog.
   *
   * An IllegalStateException thrown while showing is logged.
   */
  public static final void showSafely(Dialog dialog) {
    Context context = dialog.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
    Activity activity = getActivity(context);
    // Same rule as dismissal: skip only when a HostActivity is known and is finishing or
    // destroyed.
    if (activity != null && activity.isFinishing() || activity != null && activity.isDestroyed()) {
      return;
    }
    try {
      dialog.show();
    } catch (IllegalStateException e) {
      Timber.e(e, "Error dismissing dialog");
    }
  }

}
