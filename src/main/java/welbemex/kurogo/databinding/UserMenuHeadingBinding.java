package welbemex.kurogo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A user menu section heading (layout user_menu_heading), written by hand: its inflater builds it
 * from the views it looks up.
 */
public final class UserMenuHeadingBinding implements ViewBinding {
    @NonNull
    public final View spacer;
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final TextView heading;

    public UserMenuHeadingBinding(@NonNull View spacer, @NonNull FrameLayout root, @NonNull TextView heading) {
        this.spacer = spacer;
        this.root = root;
        this.heading = heading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
