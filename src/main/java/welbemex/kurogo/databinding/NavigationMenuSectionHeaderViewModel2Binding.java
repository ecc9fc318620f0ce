package welbemex.kurogo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A navigation menu section header (layout kg_section_header), written by hand: its inflater
 * builds it from the views it looks up.
 */
public final class NavigationMenuSectionHeaderViewModel2Binding implements ViewBinding {
    @NonNull
    public final View sectionHeaderSpacer;
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final TextView sectionHeaderLabel;

    public NavigationMenuSectionHeaderViewModel2Binding(@NonNull View sectionHeaderSpacer, @NonNull FrameLayout root, @NonNull TextView sectionHeaderLabel) {
        this.sectionHeaderSpacer = sectionHeaderSpacer;
        this.root = root;
        this.sectionHeaderLabel = sectionHeaderLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }
}
