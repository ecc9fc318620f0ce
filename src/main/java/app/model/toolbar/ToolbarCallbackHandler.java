/*
 * One Function1 that carries four toolbar-related callbacks, picked by kind, each using its
 * captured target and the single argument: a menu-click handler, a JSON filler for a menu link, a
 * collection-element formatter, and a content-event observer that routes toasts. Each kind must be
 * paired with the matching target type, or the casts throw ClassCastException.
 */
package app.model.toolbar;

import android.view.MenuItem;

import app.api.MenuLink;
import com.fasterxml.jackson.databind.node.ObjectNode;
import content.ContentHelper;
import dependencies.ToastHost;
import events.ContentEvents;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ToolbarCallbackHandler implements Function1 {
    public final int kind;

    public final Object target;

    public ToolbarCallbackHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object a1) {
        // kind selects which of the shared callbacks runs against target
        switch (kind) {
            case 0: {
                final ToolbarState state = (ToolbarState) target;
                Intrinsics.checkNotNullParameter((MenuItem) a1, "it");
                state.onClick.invoke();
                // The menu item argument is checked but unused; only the captured state decides
                // what runs.
                return Boolean.TRUE;
            }
            case 1: {
                final MenuLink link = (MenuLink) target;
                final ObjectNode $this$createObjectNode = (ObjectNode) a1;
                Intrinsics.checkNotNullParameter($this$createObjectNode, "$this$createObjectNode");
                // Writes six link fields under fixed keys; put replaces an existing key, so a
                // reused node keeps only these values.
                $this$createObjectNode.put("id", link.id);
                $this$createObjectNode.put("title", link.title);
                $this$createObjectNode.put("subtitle", link.subtitle);
                $this$createObjectNode.put("url", link.linkUrl);
                $this$createObjectNode.put("image", link.iconUrl);
                $this$createObjectNode.put("imageAlt", link.iconImageDescription);
                return Unit.INSTANCE;
            }
            case 2:
                // Comparing by reference against the owning collection prints a placeholder
                // instead of recursing forever when a collection contains itself.
                if (a1 == (AbstractCollection<?>) target) {
                    return "(this Collection)";
                }
                return String.valueOf(a1);
            default: {
                final ToastHost host = (ToastHost) target;
                final ContentEvents.ContentEvent event = (ContentEvents.ContentEvent) a1;
                Intrinsics.checkNotNullParameter(event, "it");
                // The toast callback is a reference to the host's showToast taking an int, handed
                // to ContentHelper together with the event.
                ContentHelper.observe(event, new ToastHost.ShowToastReference(1, host, ToastHost.class, "showToast", "showToast(I)V", 0));
                return Unit.INSTANCE;
            }
        }
    }
}
