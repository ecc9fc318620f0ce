/*
 * Groups, in one immutable object, the services and event streams that content screens use, such
 * as the coroutine scope, resources, activity lifecycle and result events, transient messages,
 * theme, cache updates, URL handling and accessibility. Every field is public final and set once
 * in the constructor. The class has no methods, so it only carries these values from where they
 * are built to where they are read.
 */
package app.binding;

import app.accessibility.AccessibilityInteractor;
import app.cache.CachedPageUpdate;
import app.cache.UpdatedContentMessageRequest;
import app.dependencies.EntryPointDependencies;
import app.dependencies.UrlHandlerFactory;
import activity.ActivityLifecycleMonitor;
import activity.ActivityResultEvent;
import snackbar.SnackbarHelper;
import app.resources.ResourceProvider;
import app.theme.SiteTheme;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class ContentDependencies {

    /**
     * Fields
     */

    public final CoroutineScope coroutineScope;
    public final ResourceProvider resourceProvider;
    public final ActivityLifecycleMonitor activityLifecycleMonitor;
    /**
     * activityResult, cachedPageUpdates and updatedContentMessageRequests are stored as flows,
     * though the constructor takes them as MutableSharedFlow.
     */
    public final Flow<ActivityResultEvent> activityResult;
    public final SnackbarHelper transientMessageHelper;
    public final Flow<SiteTheme> siteTheme;
    public final Flow<CachedPageUpdate> cachedPageUpdates;
    public final Flow<UpdatedContentMessageRequest> updatedContentMessageRequests;
    public final EntryPointDependencies.UrlHandler urlHandler;
    public final UrlHandlerFactory urlHandlerFactory;
    public final EntryPointDependencies.DownloadUrlHandler downloadUrlHandler;
    public final AccessibilityInteractor accessibilityInteractor;

    /**
     * Constructor
     */

    public ContentDependencies(
            GlobalScope coroutineScope,
            ResourceProvider resourceProvider,
            ActivityLifecycleMonitor activityLifecycleMonitor,
            MutableSharedFlow activityResult,
            SnackbarHelper transientMessageHelper,
            Flow siteTheme,
            MutableSharedFlow cachedPageUpdates,
            MutableSharedFlow updatedContentMessageRequests,
            EntryPointDependencies.UrlHandler urlHandler,
            UrlHandlerFactory urlHandlerFactory,
            EntryPointDependencies.DownloadUrlHandler downloadUrlHandler,
            AccessibilityInteractor accessibilityInteractor
    ) {
        // coroutineScope is taken as GlobalScope and stored as the general scope type.
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.activityLifecycleMonitor = activityLifecycleMonitor;
        // Because the MutableSharedFlow is stored under the read-only Flow type, code that reads
        // this field can collect from it but has no emit method without a cast.
        this.activityResult = activityResult;
        this.transientMessageHelper = transientMessageHelper;
        // siteTheme arrives as a plain Flow, unlike the three MutableSharedFlow arguments, so this
        // object never holds a writable handle to it.
        this.siteTheme = siteTheme;
        this.cachedPageUpdates = cachedPageUpdates;
        this.updatedContentMessageRequests = updatedContentMessageRequests;
        this.urlHandler = urlHandler;
        this.urlHandlerFactory = urlHandlerFactory;
        this.downloadUrlHandler = downloadUrlHandler;
        this.accessibilityInteractor = accessibilityInteractor;
    }
}
