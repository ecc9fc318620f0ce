/*
 * An immutable pair: the pipeline list and the index of the pipeline on screen. It is compared by
 * value, so a state flow of these states drops a new value equal to the current one.
 */
package app.content;

import app.pipeline.ContentCache;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class PipelineState {
    public final List<ContentCache> pipelines;
    /**
     * -1 means no pipeline is on screen. The index is not range-checked, and the readers shown
     * here use getOrNull, so an index past the end also counts as none.
     */
    public final int activePipelineIndex;

    public PipelineState(final List<ContentCache> pipelines, final int activePipelineIndex) {
        this.pipelines = pipelines;
        this.activePipelineIndex = activePipelineIndex;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof PipelineState)) {
                return false;
            }
            final PipelineState other = (PipelineState)o;
            // List equality is element by element, so two states with equal lists and the same
            // index are equal even when the lists are distinct objects.
            if (!Intrinsics.areEqual(this.pipelines, other.pipelines) || this.activePipelineIndex != other.activePipelineIndex) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int hashCode = this.pipelines.hashCode();
        final int index = this.activePipelineIndex;
        // For example, a list hash of 5 with index 2 gives 5*31+2 = 157.
        return Integer.hashCode(index) + hashCode * 31;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("PipelineState(pipelines=");
        sb.append(this.pipelines);
        sb.append(", activePipelineIndex=");
        sb.append(this.activePipelineIndex);
        sb.append(')');
        return sb.toString();
    }
}
