package app.binding;

import app.content.ContentRequest;
import app.loading.ContentCache;
import app.loading.LoadError;
import app.loading.LoadResult;

/**
 * Loads a content request only while the owner's scope is still active.
 */
public final class SearchFilterFunction implements B4.l_2 {

    public final WebViewViewModel owner;
    public final ContentCache filter;

    public SearchFilterFunction(WebViewViewModel owner, ContentDependencies dependencies, ContentCache filter) {
            this.owner = owner;
            this.filter = filter;
    }

    @Override
    public final Object invoke(Object obj) {
            ContentRequest request = (ContentRequest) obj;
            final L4.o0_2 cjob = owner.scope.d.H(L4.o0_2.b_2.d);
            // Once the scope's job is no longer active the request fails as cancelled
            boolean canLoad = cjob != null ? cjob.a() : true;
            if (canLoad) {
                return filter.source.load(request);
            }
            return new LoadResult.Failure(request, LoadError.Cancelled.INSTANCE);
    }
}
