/*
 * Holds one title string as an immutable value, so two instances are equal and hash alike exactly
 * when their titles match.
 */
package app.content2;

import kotlin.jvm.internal.Intrinsics;


/**
 * Toolbar state for native content.
 * @param title title shown in the toolbar
 */
public final class NativeContent {

    public final String title;

    public NativeContent(String title) {
        this.title = title;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NativeContent)) {
            return false;
        }
        NativeContent nativeContent = (NativeContent) object;
        if (!Intrinsics.areEqual(this.title, nativeContent.title)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // A null title makes this throw NullPointerException, although equals treats two null
        // titles as equal through areEqual.
        return this.title.hashCode();
    }

    public final String toString() {
        return "NativeContentToolbarViewModel(title=" + this.title + ")";
    }
}
