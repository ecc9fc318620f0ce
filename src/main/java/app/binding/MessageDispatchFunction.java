/*
 * One Function1 class covers two jobs, chosen by which constructor built it. The cache constructor
 * sets case 0, where each ContentRequest is loaded through the cache's source and the result is
 * returned. The EntryPointDependencies constructor sets case 1, where a failed ContentResult is
 * handed to FlowCollectable.handleResult together with a reference to the dependencies' showToast
 * method.
 */
package app.binding;

import app.content.ContentRequest;
import app.content.FlowCollectable;
import app.dependencies.EntryPointDependencies;
import app.pipeline.ContentCache;
import result.ContentResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MessageDispatchFunction implements Function1 {

    /**
     * Fields
     */

    public final int caseIndex;
    public final Object target;
    /**
     * Constructor
     */

    public MessageDispatchFunction(ContentDependencies dependencies, ContentCache cache) {
        this.caseIndex = 0;
        this.target = cache;
    }

    public MessageDispatchFunction(EntryPointDependencies dependencies) {
        this.caseIndex = 1;
        this.target = dependencies;
    }

    /**
     * Overrides
     */

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0: {
                var cache = (ContentCache) this.target;
                var request = (ContentRequest) obj;
                return cache.source.load(request);
            }

            default: {
                var dependencies = (EntryPointDependencies) this.target;
                var failure = (ContentResult.Failure) obj;
                // Arity 1 and the signature describe showToast as taking one int and returning
                // void. The reference is bound to these dependencies, so handleResult can call it
                // without holding them directly.
                FlowCollectable.handleResult(failure, new EntryPointDependencies.ShowToastAction(1, dependencies, EntryPointDependencies.class, "showToast", "showToast(I)V", 0));
                return Unit.INSTANCE;
            }
        }
    }
}
