/*
 * Picks the entry of a list at a given index, yielding null when the index is out of range. invoke
 * builds a fresh instance holding the index and list and runs it at once, without suspending.
 */
package app.content;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImage$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageSelector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Integer index;
    public List images;

    public ToolbarImageSelector(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ToolbarImageSelector ToolbarImageSelector = new ToolbarImageSelector(3, (Continuation) obj3);
        ToolbarImageSelector.index = (Integer) obj;
        ToolbarImageSelector.images = (List) obj2;
        return ToolbarImageSelector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Integer index = this.index;
        List images = this.images;
        // A null index throws here instead of being treated as out of range.
        Intrinsics.checkNotNull(index);
        // Returns null for a negative index or one at or beyond the size; e.g. index 3 on a
        // three-element list gives null, while index 0 gives the first element.
        return CollectionsKt.getOrNull(images, index);
    }
}
