package app.location;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * A source of location results for given request options.
 */
public interface LocationSource {
    /**
     * Failures are emitted as ErrorResult values.
     */
    Flow<LocationResult2> configureLocation(LocationRequestConfig request);

    /**
     * Suspends; the last fix the source already knows, without asking for a new one, or null when
     * it knows none.
     */
    Object lastKnownLocation(Continuation<? super LocationResult2> continuation);

    /**
     * Suspends until one fresh fix arrives (default request), or gives the ErrorResult that
     * stopped it (a timeout included).
     */
    Object currentLocation(Continuation<? super LocationResult2> continuation);
}
