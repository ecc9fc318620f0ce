/*
 * Builds network, menu-link, keystore and tab view objects from KurogoComponents by kind, and any
 * kind from 3 up gives a TabbedContentViewModel. Each call makes a new instance. The HTTP client,
 * pollers and controller are fetched at that moment and bound into the references passed on.
 */
package app.dependencies;

import biometric.BiometricAvailability;
import biometric.KeystoreFacade;

import app.communicate.CommunicateRepository;
import app.communicate.CommunicateRequestKt;

import app.content.PipelineContentController;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowKt;

import navigation.Poller;

import app.binding.TabbedContentViewModel;

import app.http.HttpClients;

import usermenu.MenuLinkHandler;

public final class NetworkProvider implements Function0 {

    public final int kind;
    public final KurogoComponents owner;

    public NetworkProvider(KurogoComponents owner, int id) {
        this.kind = id;
        this.owner = owner;
    }


    @Override
    public final Object invoke() {

        switch (kind) {

            case 0:
            {
                // filterNotNull drops null values of siteFlowD, so the repository only sees
                // emissions that carry a value. Requests go through communicateGetRequest, bound
                // to the shared HTTP client.
                return new CommunicateRepository(
                                FlowKt.filterNotNull(owner.getAppConfigManager().siteFlowD),
                                new ResultSerializer(2,
                                        HttpClients.getClient(),
                                        CommunicateRequestKt.class,
                                        "communicateGetRequest",
                                        "communicateGetRequest(Lokhttp3/OkHttpClient;Lmodolabs/kurogo/api/updated/communicate/CommunicateRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                        1
                                )
                );
            }

            case 1:
            {
                // Gives a menu link three routes: show it on the primary poller, show it on the
                // secondary poller, or add it to the active pipeline at its current index.
                return new MenuLinkHandler(
                        new ItemHandler(1, owner.getPrimaryPoller(), Poller.class, "show",
                                "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0),
                        new ItemConsumer(1, owner.getSecondaryPoller(), Poller.class, "show",
                                "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0),
                        new ItemDispatcher(1, owner.getPipelineController(), PipelineContentController.class,
                                "addContentRequestToPipelineAtCurrentIndex",
                                "addContentRequestToPipelineAtCurrentIndex(Lmodolabs/kurogo/content/ContentRequest;Z)V", 0)
                );
            }

            case 2:
            {
                // Keystore access is paired with a biometric availability check built on the app
                // context.
                return new KeystoreFacade(new BiometricAvailability(owner.appContext));
            }

            default:
            {
                return new TabbedContentViewModel(owner.getContentStackFlow());
            }
        }
    }
}
