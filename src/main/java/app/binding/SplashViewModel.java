/*
 * Holds several nullable screen slots as MutableStateFlows, each starting at null. It exposes
 * splashState, which follows headerSource and footerSource combined. type and overlayScreen are
 * the same flow object as footerSource, so a value set through any of the three names is seen
 * through all of them.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class SplashViewModel extends ViewModel {
    public SplashViewModel() {
        // Every slot starts at null, so collectors first see null until a value is set.
        this.splashSource = StateFlowKt.MutableStateFlow(null);
        this.loadingSource = StateFlowKt.MutableStateFlow(null);
        this.errorSource = StateFlowKt.MutableStateFlow(null);
        this.contentSource = StateFlowKt.MutableStateFlow(null);
        this.headerSource = StateFlowKt.MutableStateFlow(null);
        this.footerSource = StateFlowKt.MutableStateFlow(null);
        // The overlay splash slot, under the name the content initializer sets it by.
        this.type = this.footerSource;
        this.overlayScreen = this.footerSource;
        // The action button offered over the screen (a modal's close button), null for none.
        this.actionButton = StateFlowKt.MutableStateFlow(null);
        // combine emits only after both flows have a value. Since both start at null, the first
        // emission is null. A non-null footerSource value then takes priority over headerSource.
        this.splashState = FlowKt.combine(this.headerSource, this.footerSource, new SplashStateCombiner(3,
                null));
    }

    public final MutableStateFlow splashSource;
    public final MutableStateFlow loadingSource;
    public final MutableStateFlow errorSource;
    public final MutableStateFlow contentSource;
    public final MutableStateFlow headerSource;
    public final MutableStateFlow footerSource;
    public final MutableStateFlow type;
    public final MutableStateFlow overlayScreen;
    public final MutableStateFlow actionButton;
    public final Flow splashState;
}
