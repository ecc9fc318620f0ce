/*
 * Pairs a menu footer with its FooterTheme as a value object whose equality, hash and text form
 * cover both fields.
 */
package app.binding;

import app.api.MenuFooter;

import kotlin.jvm.internal.Intrinsics;

public final class ThemedMenuFooter {
    public final MenuFooter menuFooter;
    public final FooterTheme theme;

    public ThemedMenuFooter(MenuFooter menuFooter, FooterTheme footerTheme) {
        // Only the footer is null-checked. The theme must also be non-null for hashCode, which
        // calls it directly, although equals accepts null through areEqual.
        Intrinsics.checkNotNullParameter(menuFooter, "menuFooter");
        this.menuFooter = menuFooter;
        this.theme = footerTheme;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ThemedMenuFooter)) {
            return false;
        }
        ThemedMenuFooter themedMenuFooter = (ThemedMenuFooter) obj;
        if (!Intrinsics.areEqual(this.menuFooter, themedMenuFooter.menuFooter)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.theme, themedMenuFooter.theme)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The result is the footer hash times 31 plus the theme hash; for example, hashes 2 and 5
        // give 67.
        return this.theme.hashCode() + (this.menuFooter.hashCode() * 31);
    }

    public final String toString() {
        return "ThemedMenuFooter(menuFooter=" + this.menuFooter + ", theme=" + this.theme + ")";
    }
}
