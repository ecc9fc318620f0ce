package app.location;

import base.Unit;
import collections.Intrinsics;
import coroutines.CompletableValue;
import tasks.CompletionListener;
import tasks.PendingTask;

/**
 * Completes the awaiting continuation from the result of the location settings check.
 */
public final class LocationSettingsCompleteListener implements CompletionListener {
    public final PlayServicesLocationProvider owner;
    public final CompletableValue continuation;

    public LocationSettingsCompleteListener(PlayServicesLocationProvider provider, CompletableValue continuation) {
        this.owner = provider;
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(PendingTask locationSettingsResponseTask) {
        Intrinsics.checkNotNullParameter(locationSettingsResponseTask, "locationSettingsResponseTask");
        boolean successful = locationSettingsResponseTask.isSuccessful();
        PlayServicesLocationProvider provider = this.owner;
        CompletableValue continuation = this.continuation;
        // Both branches clear pendingSettingsCheck before completing, so resumed code sees no
        // stale check.
        if (!successful) {
            provider.pendingSettingsCheck = null;
            Exception exception = locationSettingsResponseTask.getException();
            // A failed task is expected to hold an exception; if not, this throws.
            Intrinsics.checkNotNull(exception);
            // The caller resumes with the task's exception.
            continuation.completeExceptionally(exception);
            return;
        }
        provider.pendingSettingsCheck = null;
        continuation.complete(Unit.INSTANCE);
    }
}
