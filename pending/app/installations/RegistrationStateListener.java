package app.installations;

import app.completion.CompletionSink;
import app.persistence.InstallationEntry;
import app.persistence.InstallationStore;

/**
 * {@code StateReceiver} that completes {@code tokenSink} with the installation id once the entry is
 * UNREGISTERED, REGISTERED or REGISTER_ERROR.
 */
public final class RegistrationStateListener implements StateReceiver {

    /**
     * Completed at most once per matching state; non-terminal states leave it pending for a later
     * callback.
     */
    public final CompletionSink<String> tokenSink;

    public RegistrationStateListener(CompletionSink<String> tokenSink) {
        this.tokenSink = tokenSink;
    }

    @Override
    public final boolean onStateReceived(InstallationEntry installationResponse) {
        // Only these three statuses end the wait; any other status returns false so the caller
        // keeps this receiver registered.
        if (!(installationResponse.getRegistrationStatus() == InstallationStore.RegistrationStatus.UNREGISTERED
                || installationResponse.getRegistrationStatus() == InstallationStore.RegistrationStatus.REGISTERED
                || installationResponse.getRegistrationStatus() == InstallationStore.RegistrationStatus.REGISTER_ERROR)) {
            return false;
        }
        tokenSink.complete(installationResponse.installationId);
        return true;
    }

    @Override
    public final boolean onException(Exception e) {
        // Errors are not consumed here, so the sink stays incomplete and another receiver may
        // handle the exception.
        return false;
    }
}
