package app.location;

import kotlinx.coroutines.flow.Flow;

/**
 * A source of location results for given request options.
 */
public interface LocationSource {
    /**
     * Failures are emitted as ErrorResult values.
     */
    Flow<LocationResult2> observe(LocationRequestOptions request);
}
