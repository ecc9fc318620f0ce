/*
 * Dismisses a ContentDialogFragment in the way the DismissArgs variant asks, animated or instant,
 * and logs an IllegalStateException from the dismiss instead of throwing it.
 */
package extensions;

import kotlin.NoWhenBranchMatchedException;

import app.contentdialog.ContentDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

public final class DialogDismissHelper {

    public static final void dismissWithArgs(ContentDialogFragment fragment, DismissArgs args) {
        Intrinsics.checkNotNullParameter(args, "args");
        try {
            if (args instanceof DismissArgs.Animated) {
                fragment.dismissAnimated();
            } else {
                if (!(args instanceof DismissArgs.Instant)) {
                    // Any other DismissArgs subclass ends here, and this exception is not caught
                    // by the handler below.
                    throw new NoWhenBranchMatchedException();
                }
                fragment.dismissInstantly();
            }
        } catch (IllegalStateException e) {
            Timber.e(e, "Unable to dismiss with args: " + args);
        }
    }
}
