/*
 * Builds services backed by the Android context of KurogoComponents, chosen by kind: an
 * accessibility interactor, a manifest metadata provider, a Play Services location provider, or
 * the app's default SharedPreferences for any other kind. Checked exceptions raised while building
 * are rethrown unwrapped through rethrow.
 */
package app.dependencies;

import app.accessibility.AccessibilityInteractor;

import activity.ActivityLifecycleMonitor;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.jvm.functions.Function0;

import app.location.LocationModule;
import app.location.PlayServicesLocationProvider;

import resources.MetaDataProvider;

public final class ContextServiceProvider implements Function0 {

    public final int kind;
    public final KurogoComponents owner;

    public ContextServiceProvider(KurogoComponents owner, int id) {
        this.kind = id;
        this.owner = owner;
    }


    @Override
    public final Object invoke() {

        try {
            switch (kind) {

                case 0:
                {
                    KurogoComponents o = owner;
                    return new AccessibilityInteractor(o.appContext);
                }

                case 1:
                {
                    KurogoComponents o = owner;
                    Context context = o.appContext;
                    // The manifest meta-data bundle is read once, now. The nested provider with
                    // kind 3 falls to the default branch, so MetaDataProvider receives a supplier
                    // of the shared preferences rather than the preferences themselves.
                    // getApplicationInfo can throw the checked NameNotFoundException, which is why
                    // invoke is wrapped in the try.
                    return new MetaDataProvider(
                            new ContextServiceProvider(o, 3),
                            context.getPackageManager()
                                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                                    .metaData
                    );
                }

                case 2:
                {
                    KurogoComponents o = owner;
                    return new PlayServicesLocationProvider(
                            new LocationModule(
                                    o.appContext,
                                    o.getActivityLifecycleMonitor(),
                                    o.activityResult
                            ),
                            new SuspendForwarder1(
                                    1,
                                    o.getActivityLifecycleMonitor(),
                                    ActivityLifecycleMonitor.class,
                                    "getActivity",
                                    "getActivity(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                    0
                            )
                    );
                }

                default:
                {
                    KurogoComponents o = owner;
                    // Kind 3 and every other unmatched kind land here. For a package named a.b the
                    // file is a.b_preferences, opened private to the app.
                    return o.appContext.getSharedPreferences(
                            o.appContext.getPackageName() + "_preferences",
                            Context.MODE_PRIVATE);
                }
            }
        } catch (Throwable thrown) {
            // invoke cannot declare checked exceptions, so the throwable is passed on as it is.
            // Writing throw before the call tells the compiler this branch never returns.
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions such as NameNotFoundException on unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
