/*
 * Takes a newly selected index, looks up that tab in the view model's current tab list, and posts
 * the tab, or null, to the result LiveData.
 */
package app.binding;

import androidx.lifecycle.MediatorLiveData;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedTabObserver implements Function1 {
    public final MediatorLiveData resultLiveData;
    public final TabbedContentViewModel viewModel;

    public SelectedTabObserver(MediatorLiveData mediatorLiveData, TabbedContentViewModel tabbedContentViewModel) {
        this.resultLiveData = mediatorLiveData;
        this.viewModel = tabbedContentViewModel;
    }

    public final Object invoke(Object obj) {
        Integer index = (Integer) obj;
        List list = this.viewModel.tabsLiveData.getValue();
        // A list that has not been set yet is treated as empty, so any index then yields null.
        if (list == null) {
            list = EmptyList.INSTANCE;
        }
        Intrinsics.checkNotNull(index);
        // getOrNull returns null for an index out of range instead of throwing; for example, index
        // 3 with two tabs, or index -1, gives null.
        this.resultLiveData.setValue(CollectionsKt.getOrNull(list, index.intValue()));
        return Unit.INSTANCE;
    }
}
