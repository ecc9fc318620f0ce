/*
 * Bridges a finished location-settings task to a coroutine: it clears the provider's pending
 * settings check, then completes the deferred. On success the deferred gets Unit; on failure it
 * gets the task's exception.
 */
package app.location;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CompletableDeferred;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LocationSettingsCompleteListener implements OnCompleteListener {
    public final PlayServicesLocationProvider owner;
    public final CompletableDeferred continuation;

    public LocationSettingsCompleteListener(PlayServicesLocationProvider provider, CompletableDeferred continuation) {
        this.owner = provider;
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task locationSettingsResponseTask) {
        Intrinsics.checkNotNullParameter(locationSettingsResponseTask, "locationSettingsResponseTask");
        boolean successful = locationSettingsResponseTask.isSuccessful();
        PlayServicesLocationProvider provider = this.owner;
        CompletableDeferred continuation = this.continuation;
        if (!successful) {
            // On both paths the pending check is cleared before the deferred is completed, so code
            // resumed by the completion already sees no check in progress.
            provider.pendingSettingsCheck = null;
            Exception exception = locationSettingsResponseTask.getException();
            // A failed task must carry an exception; a null one throws NullPointerException here,
            // and the deferred is left uncompleted.
            Intrinsics.checkNotNull(exception);
            continuation.completeExceptionally(exception);
            return;
        }
        provider.pendingSettingsCheck = null;
        continuation.complete(Unit.INSTANCE);
    }
}
