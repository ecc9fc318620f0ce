/*
 * Listener that completes a task source with the installation id once an entry reaches a settled
 * registration status. It returns true to mark the state handled and false in every other case,
 * including exceptions.
 */
package app.installations;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.installations.local.PersistedInstallation;
import com.google.firebase.installations.local.PersistedInstallationEntry;

/**
 * {@code StateReceiver} that completes {@code tokenSink} with the installation id once the entry is
 * UNREGISTERED, REGISTERED or REGISTER_ERROR.
 */
public final class RegistrationStateListener implements StateReceiver {

    public final TaskCompletionSource<String> tokenSink;

    public RegistrationStateListener(TaskCompletionSource<String> tokenSink) {
        this.tokenSink = tokenSink;
    }

    @Override
    public final boolean onStateReceived(PersistedInstallationEntry installationResponse) {
        // Any other status leaves the sink unset and returns false.
        if (!(installationResponse.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.UNREGISTERED
                || installationResponse.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTERED
                || installationResponse.getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR)) {
            return false;
        }
        // trySetResult does nothing if the task is already complete, so only the first settled
        // state sets the id.
        tokenSink.trySetResult(installationResponse.getFirebaseInstallationId());
        return true;
    }

    @Override
    public final boolean onException(Exception e) {
        // Exceptions are not passed to the sink, so its task stays incomplete.
        return false;
    }
}
