/*
 * Pairs content state with toolbar state as an immutable value whose equality, hash and text form
 * combine both fields.
 */
package app.content2;

import app.cookies.CookieItem;

/**
 * View model for native content.
 * @param content content state
 * @param toolbar state for the toolbar
 */
public final class NativeContentViewModel {

    public final CookieItem content;
    public final NativeContent toolbar;

    public NativeContentViewModel(CookieItem state, NativeContent nativeContent) {
        this.content = state;
        this.toolbar = nativeContent;
    }

    public final boolean equals(Object object) {
        if (this != object) {
            if (object instanceof NativeContentViewModel) {
                NativeContentViewModel nativeContentViewModel = (NativeContentViewModel) object;
                // Equality delegates to each field's own equals, so a null content here throws
                // NullPointerException.
                if (this.content.equals(nativeContentViewModel.content) && this.toolbar.equals(nativeContentViewModel.toolbar)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode = this.content.hashCode();
        // Uses toolbar.title's hash, which equals toolbar.hashCode(); for content hash 2 and title
        // hash 5 the result is 2*31+5 = 67, wrapping on int overflow.
        return this.toolbar.title.hashCode() + (hashCode * 31);
    }

    public final String toString() {
        return "NativeContentViewModel(content=" + this.content + ", toolbar=" + this.toolbar + ")";
    }
}
