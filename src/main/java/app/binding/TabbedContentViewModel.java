/*
 * Holds the tab list, the selected index and the site theme for a tabbed screen, and merges list
 * and index into one MediatorLiveData. Changes to the index go through SelectedTabObserver, which
 * posts the tab at that index, and changes to the list go to a separate collector. The theme is
 * the given flow turned into LiveData.
 */
package app.binding;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.theme.SiteTheme;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;

public final class TabbedContentViewModel extends androidx.lifecycle.ViewModel {
    public final MutableLiveData<List<ViewModel>> tabsLiveData;
    public final MutableLiveData<Integer> indexLiveData;
    public final LiveData<SiteTheme> siteTheme;
    public final MediatorLiveData mediator;
    /** The selected tab's view model (the mediator), under the name the pipeline controller reads it by. */
    public final MediatorLiveData liveData;

    public TabbedContentViewModel(Flow<SiteTheme> siteTheme) {
        Intrinsics.checkNotNullParameter(siteTheme, "siteTheme");
        this.siteTheme = FlowLiveDataConversions.asLiveData(siteTheme);
        // The list starts empty and the index starts at 0, so a lookup made before any tabs arrive
        // yields null.
        this.tabsLiveData = new MutableLiveData<>((List) EmptyList.INSTANCE);
        this.indexLiveData = new MutableLiveData<>(0);
        MediatorLiveData<Object> mediatorLiveData = new MediatorLiveData();
        mediatorLiveData.addSource(this.tabsLiveData, new LiveDataObserverAdapter(new SearchResultsCollector(mediatorLiveData, this, 1)));

        // SelectedTabObserver reads tabsLiveData at the moment the index changes, so the list must
        // already hold the tab for the lookup to find it.
        mediatorLiveData.addSource(this.indexLiveData, new LiveDataObserverAdapter(new app.binding.SelectedTabObserver(mediatorLiveData, this)));
        this.mediator = (MediatorLiveData) mediatorLiveData;
        // Both fields point to the same mediator object.
        this.liveData = this.mediator;
    }
}
