/*
 * Handles two kinds of update selected by kind. Kind 0 recomputes the menu header action from a
 * Boolean and the view model's isLoading flag, and stores it in a mediator. Any other kind swaps a
 * single view into a container supplied on demand. target and owner change meaning with kind.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MediatorLiveData;

public final class MenuUpdateAction implements Function1 {
    public MenuUpdateAction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.owner = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 is what NavigationMenuViewModel registers for headerState. Any other value, not
        // just 1, takes the container branch.
        switch (this.kind) {
            case 0:
            {
                MediatorLiveData liveDataVar = (MediatorLiveData) this.target;
                NavigationMenuViewModel viewModel = (NavigationMenuViewModel) this.owner;
                Boolean showing = (Boolean) obj;
                // A null Boolean from the source throws here instead of being treated as false.
                Intrinsics.checkNotNull(showing);
                // A null isLoading value counts as false, so only an explicit TRUE sets the second
                // flag.
                liveDataVar.setValue(NavigationMenuViewModel.resolveHeaderState(viewModel, showing, Intrinsics.areEqual(viewModel.isLoading.getValue(), Boolean.TRUE)));
                return Unit.INSTANCE;
            }
            default:
            {
                ContentDependencies contentDependencies = (ContentDependencies) this.target;
                Function0 containerProvider = (Function0) this.owner;
                View view = (View) obj;
                // The container is fetched on every call, so a container that changes over time is
                // followed. A null container skips the update entirely.
                ViewGroup container = (ViewGroup) containerProvider.invoke();
                contentDependencies.getClass();
                // Shows the new view in the container, or hides the container when there is none
                if (container != null) {
                    // Old views are cleared first, so the container never holds more than the one
                    // new view.
                    container.removeAllViews();
                    if (view != null) {
                        container.addView(view);
                        container.setVisibility(0);
                    } else {
                        container.setVisibility(8);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
    public final int kind;
    public final Object owner;
    public final Object target;
}
