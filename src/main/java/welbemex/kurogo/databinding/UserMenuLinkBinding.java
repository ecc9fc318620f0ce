package welbemex.kurogo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A user menu link row (layout user_menu_link), written by hand: its inflater builds it from the
 * views it looks up; topDivider is the tappable row, bottomDivider the spacer above a section's
 * first row.
 */
public final class UserMenuLinkBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final LinearLayout topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final ImageView icon;

    public UserMenuLinkBinding(@NonNull LinearLayout root, @NonNull LinearLayout container, @NonNull TextView subtitle, @NonNull TextView title, @NonNull LinearLayout topDivider, @NonNull View bottomDivider, @NonNull ImageView icon) {
        this.root = root;
        this.container = container;
        this.subtitle = subtitle;
        this.title = title;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.icon = icon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
