package app.binding;

import app.content.ContentRequest;
import app.loading.ContentCache;
import app.loading.LoadError;
import app.loading.LoadResult;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

/**
 * Loads a ContentRequest through the cache's source, but only while the owning view model's
 * coroutine scope is still active. Otherwise it returns a Cancelled failure without loading
 * anything.
 */
public final class SearchFilterFunction implements Function1 {

    public final WebViewViewModel owner;
    public final ContentCache filter;

    public SearchFilterFunction(WebViewViewModel owner, ContentDependencies dependencies, ContentCache filter) {
            this.owner = owner;
            this.filter = filter;
    }

    @Override
    public final Object invoke(Object obj) {
            ContentRequest request = (ContentRequest) obj;
            // get(Job.Key) gives null when the scope's context carries no Job, and that case
            // counts as able to load.
            final Job cjob = owner.scope.getCoroutineContext().get(Job.Key);
            // Once the scope's job is no longer active the request fails as cancelled
            boolean canLoad = cjob != null ? cjob.isActive() : true;
            if (canLoad) {
                return filter.source.load(request);
            }
            return new LoadResult.Failure(request, LoadError.Cancelled.INSTANCE);
    }
}
