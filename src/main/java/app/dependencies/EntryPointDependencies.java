package app.dependencies;

import app.accessibility.AccessibilityInteractor;
import app.binding.SplashViewModel;
import app.content.AppLinkHandler;
import app.content.ConnectivityMessageViewModel;
import app.content.FragmentTransitioner;
import app.content.MultiContentPresenter;
import plugin.PluginEventBus;
import app.presenters.Store;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;
import renvitro.ContentUrl;

/**
 * Interface class that defines all public entries to dependencies declared in the library:
 * <pre>
 * {@link KurogoComponents}
 * </pre>
 */
public interface EntryPointDependencies extends ContainerEntries {
    /**
     * Loading controls come in pairs; each showLoading call expects a matching hideLoading call.
     */
    void showLoading();

    void hideLoading();

    ContentUrl getExternalLoginResult();

    /**
     * Used for a full app reset.
     */
    void reset();

    FragmentTransitioner getFragmentTransitioner();

    /**
     * Emits the current network availability as a Boolean state.
     */
    StateFlow<Boolean> getNetworkAvailability();

    boolean isLoggedIn();

    void refresh();

    AccessibilityInteractor getAccessibilityInteractor();

    Store getUserInterfaceProvider();

    AppLinkHandler getAppLinkHandler();

    PluginEventBus getPluginEventBus();

    MultiContentPresenter getMultiContentPresenter();

    ConnectivityMessageViewModel getConnectivityMessageViewModel();


    SplashViewModel getSplashViewModel();

    /**
     * Shared stream of app-wide events for any number of collectors.
     */
    SharedFlow getEvents();

    /** Opens a URL a content page hands on (ContentDependencies' URL handler; ViewProvider kind 0 builds it). */
    interface UrlHandler extends kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    }

    /** Starts the download of a URL (ContentDependencies' download handler; ViewProvider kind 0 builds it). */
    interface DownloadUrlHandler extends kotlin.jvm.functions.Function1<String, kotlin.Unit> {
    }

    /** A bound reference to a container's {@code showToast(int)}, in Java's reference form. */
    final class ShowToastAction implements kotlin.jvm.functions.Function1<Integer, kotlin.Unit> {
        private final BoundFunctionReference reference;

        public ShowToastAction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
            reference = new BoundFunctionReference(arity, receiver, owner, name, signature, flags);
        }

        @Override
        public kotlin.Unit invoke(Integer messageRes) {
            reference.invoke(messageRes);
            return kotlin.Unit.INSTANCE;
        }
    }
}
