/*
 * Acts on one argument by kind for KurogoComponents. Kind 0 builds a web content pipeline for a
 * Cleaner, and any other kind queues a ContentRequest on the pipeline controller without waiting.
 */
package app.dependencies;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.content.AddContentRequestCoroutine;
import app.content.ContentRequest;
import app.content.PipelineContentController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pipeline.Cleaner;

import presentation.Poller;

public final class RequestHandler implements Function1 {

    public final int kind;
    public final KurogoComponents owner;

    public RequestHandler(KurogoComponents owner, int id) {
        this.kind = id;
        this.owner = owner;
    }


    @Override
    public final Object invoke(Object p) {

        switch (this.kind) {

            case 0:
                KurogoComponents o = this.owner;
                Cleaner cleaner = (Cleaner) p;
                // Shows through the primary poller with true as the last flag. EventHandler kind 1
                // differs only in using the secondary poller and false, and MainComponentProvider
                // kind 0 hands this handler to ContentStackFactory.
                return o.buildWebContentPipeline(cleaner, new ShowContentFunction(1,o.getPrimaryPoller(),
                        Poller.class, "show", "show(Lmodolabs/kurogo/content/ContentRequest;)V", 0),
                        true);

            default:
                ContentRequest contentRequest = (ContentRequest) p;
                KurogoComponents components = this.owner;
                PipelineContentController controller = components.getPipelineController();
                AddContentRequestCoroutine job = new AddContentRequestCoroutine(controller, 0,
                        false, contentRequest,  null);
                // The coroutine is started on the controller's activePipelineFlow scope, not on
                // the components' scope. launch returns at once, so Unit comes back before the
                // request is added.
                BuildersKt.launch(controller.activePipelineFlow, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);

                return Unit.INSTANCE;
        }
    }
}
