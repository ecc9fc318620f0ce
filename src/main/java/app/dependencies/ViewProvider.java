/*
 * Supplies view-related objects by kind. Content dependencies, a plugin result handler, app lock
 * settings and the toolbar view model come from KurogoComponents. Any kind from 4 up treats owner
 * as a ViewGroup, removes its window insets listener and returns Unit.
 */
package app.dependencies;

import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import content.ContentNavigator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import operators.PluginFlowFactory;

import plugin.PluginResultHandler;

import app.binding.ContentDependencies;

import security.AppLockSettings;

import snackbar.SnackbarHelper;

import app.model.toolbar.ToolbarViewModel;

public final class ViewProvider implements Function0 {

    public final int kind;
    /**
     * Typed Object because kinds 0 to 3 cast it to KurogoComponents and other kinds cast it to
     * ViewGroup.
     */
    public final Object owner;

    public ViewProvider(Object owner, int id) {
        this.kind = id;
        this.owner = owner;
    }


    @Override
    public final Object invoke() {

        switch (kind) {

            case 0:
                KurogoComponents o = (KurogoComponents) owner;
                // The URL handler is bound to the navigator resolved now; the other references and
                // flows are used by ContentDependencies later.
                return new ContentDependencies(
                        o.coroutineScope,
                        o.getResourceProvider(),
                        o.getActivityLifecycleMonitor(),
                        o.activityResult,
                        (SnackbarHelper) o.snackbarHelperLazy.get(),
                        o.getContentStackFlow(),
                        o.cachedPageUpdates,
                        o.updatedContentMessageRequests,
                        new UrlHandler(1, (ContentNavigator) o.urlOpenerLazy.get(), ContentNavigator.class,
                                "open", "open(Ljava/lang/String;)V", 0),
                        new ContentMessageHandler(o),
                        new DownloadUrlHandler(o, null),
                        o.getPageStateController()
                );

            case 1:
                KurogoComponents oc = (KurogoComponents) owner;
                return new PluginResultHandler(
                        oc.coroutineScope,
                        new PluginFlowFactory(oc,3),
                        new PluginResultSource(oc, 0)
                );

            case 2:
                KurogoComponents y = (KurogoComponents) owner;
                return (AppLockSettings) y.appLockSettingsLazy.get();

            case 3:
                KurogoComponents x = (KurogoComponents) owner;
                // Reads the current value of loadingSource. A value of another type fails the
                // cast, and null passes through.
                return (ToolbarViewModel) x.getAuthenticationSettings().loadingSource.getValue();

            default:
                ViewGroup targetView = (ViewGroup) owner;
                // Passing null removes any insets listener set on this view.
                ViewCompat.setOnApplyWindowInsetsListener(targetView, null);
                return Unit.INSTANCE;
        }


    }
}
