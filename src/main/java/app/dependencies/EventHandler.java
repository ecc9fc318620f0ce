/*
 * Handles one argument by kind for KurogoComponents. Kind 0 and kinds 2 and up start a coroutine
 * on the components' scope and return Unit at once without waiting, while kind 1 builds a web
 * content pipeline and returns it.
 */
package app.dependencies;

import app.api.BaseRequest;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pipeline.Cleaner;

import presentation.Poller;

import site.SiteRequest;

public final class EventHandler implements Function1 {

    public final int kind;
    public final KurogoComponents owner;

    public EventHandler(KurogoComponents owner, int id) {
        this.kind = id;
        this.owner = owner;
    }


    @Override
    public final Object invoke(Object p) {

        switch (this.kind) {

            case 0:

                // The argument must be a BaseRequest. The dialog job gets the request and the
                // components, and runs later on the shared scope.
                BaseRequest request = (BaseRequest) p;

                KurogoComponents components = this.owner;
                LocationSwitchDialogJob job = new LocationSwitchDialogJob(components, request, null);
                BuildersKt.launch(components.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);

                return Unit.INSTANCE;

            case 1:

                Cleaner cleaner = (Cleaner) p;

                KurogoComponents o = this.owner;
                // Shows content through the secondary poller with false as the last argument,
                // where RequestHandler kind 0 uses the primary poller with true. AppActionProvider
                // kind 0 passes this handler to ContentStackFactory.
                return o.buildWebContentPipeline(cleaner, new ShowContentFunction(1, o.getSecondaryPoller(),
                        Poller.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0),
                        false);

            default:
                // Any kind other than 0 or 1 expects a SiteRequest.
                SiteRequest evt = (SiteRequest) p;

                KurogoComponents target = this.owner;
                SiteSelectionJob sequencer = new SiteSelectionJob(target, evt, null);
                BuildersKt.launch(target.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, sequencer);

                return Unit.INSTANCE;
        }
    }
}
