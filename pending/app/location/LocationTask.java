package app.location;

import android.location.LocationManager;

import java.security.cert.Certificate;
import java.util.List;

import app.binding.CallbackDispatchFunction;
import app.binding.ContentDependencies;
import app.binding.WebViewViewModel;
import base.Unit;
import certificates.ChainCleaner;
import collections.Intrinsics;
import coroutines.CancellableJob;
import coroutines.JobHandle;
import functions.Action;
import scopes.ScopeHandle;
import tls.Endpoint;
import tls.PinningSettings;
import tls.SessionHandshake;

/**
 * One action type with three uses; kind decides how owner, manager and listener are cast.
 */
public final class LocationTask implements Action {
    public final int kind;
    public final Object owner;
    public final Object manager;
    public final Object listener;

    public LocationTask(Object owner, Object manager, Object listener, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final Object run() {
        try {
            Object t;
            switch (kind) {
                case 0:
                    // Kind 0 expects a job, a LocationManager and the forwarding listener.
                    CancellableJob job = (JobHandle) owner;
                    LocationManager locationManager = (LocationManager) manager;
                    ForwardingLocationListener forwardingLocationListener = (ForwardingLocationListener) listener;
                    // Cancelling the job first keeps any late update from being delivered while
                    // updates are removed.
                    job.cancel(null);
                    locationManager.removeUpdates(forwardingLocationListener);
                    return Unit.INSTANCE;
                case 1:
                    // Kind 1 expects pinning settings, a handshake and an endpoint.
                    PinningSettings pinningSettings = (PinningSettings) owner;
                    SessionHandshake handshake = (SessionHandshake) manager;
                    Endpoint endpoint = (Endpoint) listener;
                    ChainCleaner chainCleaner = pinningSettings.chainCleaner;
                    // Throws if the settings have no chain cleaner.
                    Intrinsics.checkNotNull(chainCleaner);
                    List<Certificate> certificates = handshake.peerCertificates();
                    // The chain is cleaned against the endpoint host, so a different host can give
                    // a different result.
                    return chainCleaner.clean(endpoint.url.host, certificates);
                default:
                    // Other kinds dispatch a WebView callback in the given scope through the
                    // dependencies' dispatcher.
                    t = ((ContentDependencies) owner).dispatcher.dispatch((ScopeHandle) manager, new CallbackDispatchFunction((WebViewViewModel) listener, 0));
            }
            return t;
        } catch (Throwable thrown) {
            // Any throwable leaves unchanged, with no wrapping.
            throw rethrowUnchecked(thrown);
        }
    }

    // rethrows checked exceptions that run() does not declare
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception out without declaring it.
        throw (T) thrown;
    }
}
