/*
 * Turns the outcome of a resolution request into a Boolean on a deferred: success completes it
 * with true and failure with false. Both callbacks first clear the requester's pending request.
 */
package app.location;

import kotlinx.coroutines.CompletableDeferred;
import resolution.ResolutionRequest;

public final class SettingsDialogCallback implements ResolutionRequest.Listener {
    public final ResolutionRequester owner;
    public final CompletableDeferred continuation;

    public SettingsDialogCallback(ResolutionRequester owner, CompletableDeferred continuation) {
        this.owner = owner;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure() {
        owner.pendingRequest = null;
        Boolean value = Boolean.FALSE;
        // If the deferred is already complete, complete returns false and this value is dropped,
        // so only the first outcome counts.
        this.continuation.complete(value);
    }

    @Override
    public final void onSuccess() {
        owner.pendingRequest = null;
        Boolean value = Boolean.TRUE;
        this.continuation.complete(value);
    }
}
