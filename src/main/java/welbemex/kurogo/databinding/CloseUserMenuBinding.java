package welbemex.kurogo.databinding;

import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The user menu close row (layout close_user_menu, a TextView), written by hand.
 */
public final class CloseUserMenuBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    public CloseUserMenuBinding(@NonNull TextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }
}
