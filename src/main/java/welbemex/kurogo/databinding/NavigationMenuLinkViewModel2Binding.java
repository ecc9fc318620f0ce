package welbemex.kurogo.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A navigation menu link row (layout kg_main_menu_feedback_item), written by hand: its inflater
 * builds it from the views it looks up.
 */
public final class NavigationMenuLinkViewModel2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout linkContainer;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    public NavigationMenuLinkViewModel2Binding(@NonNull LinearLayout root, @NonNull ImageView icon, @NonNull LinearLayout linkContainer, @NonNull TextView subtitle, @NonNull TextView title) {
        this.root = root;
        this.icon = icon;
        this.linkContainer = linkContainer;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
