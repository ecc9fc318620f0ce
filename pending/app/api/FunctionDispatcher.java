package app.api;

import android.webkit.WebView;

import app.dependencies.InfoStoreDefinition;
import app.dependencies.PrefsStoreDefinition;
import app.dependencies.ResourcesProviderDefinition;
import app.resources.ResourcesProvider;
import app.api.SuccessResult;
import app.stores.InfoStore;
import app.stores.PrefsStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One function object whose behaviour is chosen by variant; the argument type must match the
 * variant or the cast throws.
 */
public final class FunctionDispatcher implements Function1 {
    public final int variant;

    public FunctionDispatcher(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Unwraps a success result; any other argument type throws ClassCastException.
                return ((SuccessResult) obj).value;
            case 1:
                WebView runOnUiThread = (WebView) obj;
                Intrinsics.checkNotNullParameter(runOnUiThread, "$this$runOnUiThread");
                // Navigates the web view back one page and returns Unit; the caller must already
                // be on the UI thread.
                runOnUiThread.goBack();
                return Unit.INSTANCE;
            default:
                F6.a_2 module = (F6.a_2) obj;
                Intrinsics.checkNotNullParameter(module, "$this$module");
                // Registers three singletons under the root qualifier, in this order:
                // ResourcesProvider, InfoStore, PrefsStore.
                ResourcesProviderDefinition definition = new ResourcesProviderDefinition();
                C4.e_2 kClass = C4.u_2.a(ResourcesProvider.class);
                H6.a_2 rootQualifier = I6.b_2.c;
                B6.b_2 kindSingleton = B6.b_2.Singleton;
                B6.a_2 beanDefinition = new B6.a_2<>(rootQualifier, kClass, definition, kindSingleton);
                module.a(new D6.d_2<>(beanDefinition));
                // Both store definitions are built with argument 2, which selects their variant;
                // keep these in step with the definition classes.
                InfoStoreDefinition infoStoreDefinition = new InfoStoreDefinition(2);
                C4.e_2 kClass2 = C4.u_2.a(InfoStore.class);
                B6.a_2 beanDefinition2 = new B6.a_2<>(rootQualifier, kClass2, infoStoreDefinition, kindSingleton);
                module.a(new D6.d_2<>(beanDefinition2));
                PrefsStoreDefinition prefsStoreDefinition = new PrefsStoreDefinition(2);
                C4.e_2 kClass3 = C4.u_2.a(PrefsStore.class);
                B6.a_2 beanDefinition3 = new B6.a_2<>(rootQualifier, kClass3, prefsStoreDefinition, kindSingleton);
                module.a(new D6.d_2<>(beanDefinition3));
                return Unit.INSTANCE;
        }
    }
}
