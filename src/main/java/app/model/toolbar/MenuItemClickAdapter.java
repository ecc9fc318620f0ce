/*
 * Forwards a menu item click to a ToolbarCallbackHandler and reports it handled.
 */
package app.model.toolbar;

import android.view.MenuItem;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class MenuItemClickAdapter implements MenuItem.OnMenuItemClickListener {
    public final ToolbarCallbackHandler handler;

    public MenuItemClickAdapter(@NotNull final ToolbarCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onMenuItemClick(@NotNull final MenuItem p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        handler.invoke(p0);
        // Returning true tells Android the click is consumed, so no further handling runs.
        return Boolean.TRUE;
    }
}
