/*
 * Value type pairing a module id with an optional parent id, compared and hashed by both fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class Module {
    public final String moduleId;
    public final String parentId;

    public Module(String moduleId, String parentId) {
        this.moduleId = moduleId;
        this.parentId = parentId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Module) || !Intrinsics.areEqual(this.moduleId, ((Module) other).moduleId) || !Intrinsics.areEqual(this.parentId, ((Module) other).parentId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // moduleId is used directly, so hashCode throws for a null moduleId, although equals
        // accepts one. A null parentId counts as 0.
        int result = this.moduleId.hashCode();
        String str = this.parentId;
        return (result * 31) + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "Module(moduleId=" + this.moduleId + ", parentId=" + this.parentId + ")";
    }
}
