/*
 * Navigation layout made of tabs; it holds their TabInfo list in order and compares by that list.
 */
package app.api;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Tabbed extends NavigationConfig {
    public final ArrayList<TabInfo> tabInfos;

    public Tabbed(ArrayList<TabInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof Tabbed) && Intrinsics.areEqual(this.tabInfos, ((Tabbed) obj).tabInfos);
        }
        return true;
    }

    public int hashCode() {
        // tabInfos must be non-null here, even though the site config serializer tolerates a null
        // list.
        return this.tabInfos.hashCode();
    }

    public String toString() {
        return "Tabbed(tabInfos=" + this.tabInfos + ")";
    }
}
