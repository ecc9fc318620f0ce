/*
 * A no-argument action whose three fields mean different things for each kind. Kind 0 stops
 * platform location updates, kind 1 cleans a TLS peer certificate chain for certificate pinning,
 * and any other kind dispatches a web-view callback through the content dependencies' dispatcher.
 * Any throwable from these steps reaches the caller unchanged.
 */
package app.location;

import android.location.LocationManager;

import java.security.cert.Certificate;
import java.util.List;
import java.util.concurrent.CancellationException;

import app.binding.CallbackDispatchFunction;
import app.binding.ContentDependencies;
import app.binding.WebViewViewModel;
import kotlin.Unit;
import okhttp3.internal.tls.CertificateChainCleaner;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function0;
import scopes.ScopeHandle;
import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;

public final class LocationTask implements Function0 {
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
    public final Object invoke() {
        try {
            Object t;
            switch (kind) {
                case 0:
                    Job job = (Job) owner;
                    LocationManager locationManager = (LocationManager) manager;
                    ForwardingLocationListener forwardingLocationListener = (ForwardingLocationListener) listener;
                    // A null cause cancels with the default CancellationException. After that the
                    // listener is unregistered, so the platform stops delivering fixes to it.
                    job.cancel((CancellationException) null);
                    locationManager.removeUpdates(forwardingLocationListener);
                    return Unit.INSTANCE;
                case 1:
                    CertificatePinner pinningSettings = (CertificatePinner) owner;
                    Handshake handshake = (Handshake) manager;
                    Address endpoint = (Address) listener;
                    CertificateChainCleaner chainCleaner = pinningSettings.getCertificateChainCleaner$okhttp();
                    // The pinner must have a chain cleaner here; without one this throws
                    // NullPointerException.
                    Intrinsics.checkNotNull(chainCleaner);
                    List<Certificate> certificates = handshake.peerCertificates();
                    // The chain is cleaned against the host taken from the address's URL.
                    return chainCleaner.clean(certificates, endpoint.url().host());
                default:
                    t = ((ContentDependencies) owner).dispatcher.dispatch((ScopeHandle) manager, new CallbackDispatchFunction((WebViewViewModel) listener, 0));
            }
            return t;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // rethrows checked exceptions that run() does not declare
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, is
        // thrown as it is and never wrapped. The RuntimeException return type only lets the caller
        // write throw.
        throw (T) thrown;
    }
}
