package app.installations;

import com.google.firebase.installations.local.PersistedInstallationEntry;

/**
 * Callback interface implemented by {@code RegistrationStateListener} to react to the state of an
 * installation entry.
 */
public interface StateReceiver {

    /**
     * Use as a callback for non-exception states.
     */
    boolean onStateReceived(PersistedInstallationEntry installationResponse);

    /**
     * Use as a callback for {@link Exception} states.
     */
    boolean onException(Exception e);
}
