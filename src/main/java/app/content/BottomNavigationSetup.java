/*
 * Fills the bottom navigation model from a list of menu item wrappers in one pass. It builds one
 * MenuEntry per item, indexed by list position, with the item's title, icon URL, optional style
 * icon resources and a click reference to the menu view model, and publishes the entries as
 * menuEntries. It then merges every item's flow through FlowSource into LiveData published as
 * menuFlows. Both lists follow the order of items, so entry i and flow i come from the same item.
 */
package app.content;

import app.api.FlowSource;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.LiveData;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import menu.MenuEntry;
import viewmodel.BottomNavViewModel;
import viewmodel.MenuClickReference;
import viewmodel.MenuItemWrapper;
import viewmodel.MenuStyle;
import viewmodel.MenuStyles;
import viewmodel.MenuViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$configureBottomNavigation$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class BottomNavigationSetup extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiContentPresenter initializer;
    // Wrappers giving a menuItem and a flow each; the list is walked twice, in the same order.
    public final ArrayList items;

    public BottomNavigationSetup(MultiContentPresenter multiContentPresenter, ArrayList arrayList, Continuation continuation) {
        super(2, continuation);
        this.initializer = multiContentPresenter;
        this.items = arrayList;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BottomNavigationSetup bottomNavigationSetup = new BottomNavigationSetup(this.initializer, this.items, continuation);
        return bottomNavigationSetup;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((BottomNavigationSetup) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MultiContentPresenter multiContentPresenter = this.initializer;
        MenuViewModel menuViewModel = multiContentPresenter.contentTabBottomNavigationViewModel;
        BottomNavViewModel bottomNavViewModel = menuViewModel.bottomNav;
        ArrayList arrayList = this.items;
        // Sized to the item count; collectionSizeOrDefault falls back to 10 only for an iterable
        // that is not a Collection, and an ArrayList always is one.
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        int i = 0;
        for (Object obj2 : arrayList) {
            int i2 = i + 1;
            // Guards the int position against wrapping past Integer.MAX_VALUE; with any realistic
            // list it never fires.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ContentSourceInfo apiSequencer = ((MenuItemWrapper) obj2).menuItem;
            // The style is looked up by the item's key. For a key absent from MenuStyles.styles,
            // both resource arguments are null, e.g. MenuEntry(i, title, iconUrl, null, null,
            // ...).
            MenuStyle menuStyle = (MenuStyle) ((Map) MenuStyles.styles).get(apiSequencer.key);
            arrayList2.add(new MenuEntry(i, apiSequencer.title, apiSequencer.iconUrl, menuStyle != null ? Integer.valueOf(menuStyle.iconRes) : null, menuStyle != null ? Integer.valueOf(menuStyle.activeIconRes) : null, new MenuClickReference(1, menuViewModel, MenuViewModel.class, "onClickSelectedMenuItem", "onClickSelectedMenuItem(Lmodolabs/kurogo/viewmodel/MenuItemViewModel;)V", 0, 0)));
            i = i2;
        }
        // The entries are published before menuFlows is set, so observers can see the new entries
        // while menuFlows still holds its earlier value.
        bottomNavViewModel.menuEntries.setValue(arrayList2);
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList3.add(((MenuItemWrapper) it.next()).flow);
        }
        // Copied to an array for FlowSource. An empty items list gives an empty array here, along
        // with empty menuEntries.
        Flow[] flows = (Flow[]) ((Collection) CollectionsKt.toList(arrayList3)).toArray(new Flow[0]);
        // asLiveData starts collecting the combined flow when the LiveData gains an active
        // observer. It stops after its timeout once none remain.
        LiveData liveData = FlowLiveDataConversions.asLiveData(new FlowSource(flows, 1));
        bottomNavViewModel.menuFlows.setValue(liveData);
        return Unit.INSTANCE;
    }
}
