package app.binding;

import app.accessibility.AccessibilityInteractor;
import app.cache.CachedPageUpdate;
import app.cache.UpdatedContentMessageRequest;
import app.dependencies.EntryPointDependencies;
import app.dependencies.UrlHandlerFactory;
import activity.ActivityLifecycleMonitor;
import app.lifecycle.ActivityResult;
import app.messages.SnackbarHelper;
import app.resources.ResourceProvider;
import app.theme.SiteTheme;

/**
 * Holds the shared services and streams that content view models need. Every dependency is
 * provided once, from the constructor.
 */
public final class ContentDependencies {

    /**
     * Fields
     */

    public final L4.F_2 coroutineScope;
    public final ResourceProvider resourceProvider;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    /**
     * activityResult, cachedPageUpdates and updatedContentMessageRequests are stored as flows,
     * though the constructor takes them as O4.d0_2.
     */
    public final O4.f_2<ActivityResult> activityResult;
    public final SnackbarHelper transientMessageHelper;
    public final O4.f_2<SiteTheme> siteTheme;
    public final O4.f_2<CachedPageUpdate> cachedPageUpdates;
    public final O4.f_2<UpdatedContentMessageRequest> updatedContentMessageRequests;
    public final EntryPointDependencies.UrlHandler urlHandler;
    public final UrlHandlerFactory urlHandlerFactory;
    public final EntryPointDependencies.DownloadUrlHandler downloadUrlHandler;
    public final AccessibilityInteractor accessibilityInteractor;

    /**
     * Constructor
     */

    public ContentDependencies(
            L4.h0_2 coroutineScope,
            ResourceProvider resourceProvider,
            ActivityLifecycleMonitor activityLifecycleMonitor,
            O4.d0_2 activityResult,
            SnackbarHelper transientMessageHelper,
            O4.f_2 siteTheme,
            O4.d0_2 cachedPageUpdates,
            O4.d0_2 updatedContentMessageRequests,
            EntryPointDependencies.UrlHandler urlHandler,
            UrlHandlerFactory urlHandlerFactory,
            EntryPointDependencies.DownloadUrlHandler downloadUrlHandler,
            AccessibilityInteractor accessibilityInteractor
    ) {
        // coroutineScope is taken as L4.h0_2 and stored as the general scope type.
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        this.activityResult = activityResult;
        this.transientMessageHelper = transientMessageHelper;
        this.siteTheme = siteTheme;
        this.cachedPageUpdates = cachedPageUpdates;
        this.updatedContentMessageRequests = updatedContentMessageRequests;
        this.urlHandler = urlHandler;
        this.urlHandlerFactory = urlHandlerFactory;
        this.downloadUrlHandler = downloadUrlHandler;
        this.accessibilityInteractor = accessibilityInteractor;
    }
}
