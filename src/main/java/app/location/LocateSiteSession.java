/*
 * Holds the state of a locate-site prompt: the dialog being shown and the callbacks its click
 * listeners use. Building a session starts a coroutine that observes the locate-site API response
 * for it.
 */
package app.location;

import androidx.appcompat.app.AlertDialog;

import app.dependencies.EventForwarder1;
import app.dependencies.EventHandler;
import app.dependencies.SuspendForwarder2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.StateFlow;

public final class LocateSiteSession {
    /**
     * The current dialog, or null. The dismiss listener clears it only when the dismissed dialog
     * is still the one stored here.
     */
    public AlertDialog dialog;
    public final SuspendForwarder2 resultCallback;
    public final EventForwarder1 errorCallback;
    public final EventHandler launcher;

    public LocateSiteSession(StateFlow locateSiteApiResponse, SuspendForwarder2 resultCallback, EventForwarder1 errorCallback, EventHandler launcher) {
        Intrinsics.checkNotNullParameter(locateSiteApiResponse, "locateSiteApiResponse");
        this.resultCallback = resultCallback;
        this.errorCallback = errorCallback;
        this.launcher = launcher;
        // The callbacks are assigned before the launch, so the observer never sees them unset. The
        // coroutine runs in GlobalScope, so nothing in this class cancels it.
        LocateSiteResponseObserver coroutine = new LocateSiteResponseObserver(locateSiteApiResponse, this, null);
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
    }
}
