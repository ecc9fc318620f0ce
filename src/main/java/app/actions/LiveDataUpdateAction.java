package app.actions;

import androidx.lifecycle.MediatorLiveData;
import app.binding.NavigationMenuViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Observer callbacks of the navigation menu, chosen by kind: 1 recomputes the toolbar action when
 * the menu opens or closes (the new open flag), with whether there is a menu read from its live
 * value.
 */
public final class LiveDataUpdateAction implements Function1 {
    public final int kind;
    public final MediatorLiveData target;
    public final Object owner;

    public LiveDataUpdateAction(final int kind, final MediatorLiveData target, final Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object value) {
        switch (this.kind) {
            case 1: {
                final NavigationMenuViewModel viewModel = (NavigationMenuViewModel) this.owner;
                final boolean showing = Intrinsics.areEqual(viewModel.sectionTitles.getValue(), Boolean.TRUE);
                this.target.setValue(NavigationMenuViewModel.resolveHeaderState(viewModel, showing, Intrinsics.areEqual(value, Boolean.TRUE)));
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("LiveDataUpdateAction has no kind " + this.kind);
        }
    }
}
