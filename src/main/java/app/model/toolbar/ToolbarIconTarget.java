/*
 * Icon target that puts loaded images onto one toolbar menu item and clears a tag stored on the
 * toolbar under the toolbarIconTarget id. A drawable or bitmap sets the item's icon, while clear
 * drops only the tag and leaves the current icon in place.
 */
package app.model.toolbar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import imaging.IconTarget;
import kotlin.jvm.internal.Intrinsics;
import welbemex.kurogo.R;
import welbemex.kurogo.views.Toolbar;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import tags.ToolbarTags;

public final class ToolbarIconTarget implements IconTarget {

    @NotNull
    public final Toolbar toolbar;

    @NotNull
    public final MenuItem menuItem;

    public ToolbarIconTarget(@NotNull final Toolbar toolbar, @NotNull final MenuItem menuItem) {
        this.toolbar = toolbar;
        this.menuItem = menuItem;
    }

    @Override
    public final void setIcon(final Drawable drawable) {
        menuItem.setIcon(drawable);
    }

    @Override
    public final void clear() {
        final int marker = ToolbarTags.marker;
        // Clear the tag stored on the toolbar under this id
        toolbar.getTag(R.id.toolbarIconTarget);
        toolbar.setTag(R.id.toolbarIconTarget, null);
    }

    @Override
    public final void setBitmapIcon(@Nullable final Bitmap bitmap, final int iconDisplayWidth) {
        BitmapDrawable drawable;
        if (bitmap != null) {
            @NotNull final Resources resources = toolbar.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            // Built with the toolbar's resources so the drawable is sized for the display density.
            drawable = new BitmapDrawable(resources, bitmap);
        } else {
            // A null bitmap clears the menu item's icon.
            drawable = null;
        }

        menuItem.setIcon(drawable);
        final int marker = ToolbarTags.marker;
        toolbar.getTag(R.id.toolbarIconTarget);
        // After the icon is set, the tag is cleared just as clear does it.
        toolbar.setTag(R.id.toolbarIconTarget, null);
    }
}
