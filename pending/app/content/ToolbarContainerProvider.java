/*
 * A function reference with no arguments that finds the view with id container in the current
 * activity of the controller's host. It gives null when the host has no activity.
 */
package app.content;

import android.view.ViewGroup;
import ui.BaseActivity;
import welbemex.kurogo.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ToolbarContainerProvider extends FunctionReferenceImpl implements Function0 {
    @Override
    public final ViewGroup invoke() {
        // The activity is read on each call, so a reference kept across an activity change looks
        // in the newer activity.
        final BaseActivity hostActivity = (BaseActivity)((ContentPipelineController)this.receiver).host.activityState.getValue();
        ViewGroup viewGroup;
        if (hostActivity != null) {
            viewGroup = (ViewGroup)hostActivity.findViewById(R.id.container);
        }
        else {
            viewGroup = null;
        }
        return viewGroup;
    }

    /**
     * Arguments go straight to FunctionReferenceImpl; the receiver must be a
     * ContentPipelineController.
     */
    public ToolbarContainerProvider(final int i, final Object obj, final Class clazz, final String s, final String s2, final int n) {
        super(i, obj, clazz, s, s2, n);
    }
}
