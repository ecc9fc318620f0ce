/*
 * Immutable value that holds three color ints for a footer, with equality, hash and text form all
 * built from the same three fields.
 */
package app.binding;

public final class FooterTheme {
    public final int backgroundColor;
    public final int linkColor;
    public final int textColor;

    public FooterTheme(int backgroundColor, int linkColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.linkColor = linkColor;
        this.textColor = textColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FooterTheme)) {
            return false;
        }
        FooterTheme footerTheme = (FooterTheme) obj;
        // Themes are equal only when all three colors match exactly.
        if (this.backgroundColor != footerTheme.backgroundColor || this.linkColor != footerTheme.linkColor || this.textColor != footerTheme.textColor) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Integer.hashCode returns the int itself, so the result is (background*31 + link)*31 +
        // text; for example, colors 1, 2 and 3 give (31+2)*31+3 = 1026.
        return Integer.hashCode(this.textColor) + (Integer.hashCode(this.backgroundColor) * 31 + Integer.hashCode(this.linkColor)) * 31;
    }

    public final String toString() {
        return "FooterTheme(backgroundColor=" + this.backgroundColor + ", linkColor=" + this.linkColor + ", textColor=" + this.textColor + ")";
    }
}
