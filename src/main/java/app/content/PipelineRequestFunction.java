/*
 * A bound function reference whose receiver must be a ContentPipelineController. invoke checks the
 * given pipeline against the receiver's active pipeline and returns the answer boxed as a Boolean.
 */
package app.content;

import app.pipeline.ContentCache;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/** Checks whether the given pipeline is the controller's active pipeline. */
public final class PipelineRequestFunction extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        ContentCache contentCache = (ContentCache) p0;
        // A null argument throws before the comparison.
        Intrinsics.checkNotNullParameter(contentCache, "p0");
        ContentPipelineController contentPipelineController = (ContentPipelineController) this.receiver;
        // areEqual uses equals, so an equal but distinct pipeline also matches; with no active
        // pipeline the result is false.
        return Boolean.valueOf(Intrinsics.areEqual(contentPipelineController.getActivePipeline(), contentCache));
    }

    public PipelineRequestFunction(final int i, final Object obj, final Class owner, final String s, final String s2, final int flags) {
        super(i, obj, owner, s, s2, flags);
    }
}
