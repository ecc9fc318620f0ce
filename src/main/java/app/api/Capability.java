/*
 * Pairs a capability name with an on/off flag, one instance per field of the hello response's
 * "capabilities" object, built through FROM_JSON.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class Capability {
    public final String capabilityName;
    public final boolean isEnabled;

    /**
     * Reads one field of hello's "capabilities" object (name: true/false); a value that is not a
     * boolean counts as false.
     */
    public static final kotlin.jvm.functions.Function1<java.util.Map.Entry<String, ? extends com.fasterxml.jackson.databind.JsonNode>, Capability> FROM_JSON =
            entry -> new Capability(entry.getKey(), entry.getValue().booleanValue());

    /**
     * A null name makes checkNotNullParameter throw, so capabilityName is never null and hashCode
     * can call it directly.
     */
    public Capability(String capabilityName, boolean isEnabled) {
        Intrinsics.checkNotNullParameter(capabilityName, "capabilityName");
        this.capabilityName = capabilityName;
        this.isEnabled = isEnabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Capability)) {
            return false;
        }
        Capability capability = (Capability) obj;
        if (!Intrinsics.areEqual(this.capabilityName, capability.capabilityName)) {
            return false;
        }
        if (this.isEnabled != capability.isEnabled) {
            return false;
        }
        return true;
    }

    /**
     * The name hash times 31 plus Boolean.hashCode of the flag (1231 for true, 1237 for false), so
     * the same name enabled and disabled hashes differently.
     */
    public final int hashCode() {
        int nameHash = this.capabilityName.hashCode() * 31;
        return Boolean.hashCode(this.isEnabled) + nameHash;
    }

    public final String toString() {
        return "Capability(capabilityName=" + this.capabilityName + ", isEnabled=" + this.isEnabled + ")";
    }
}
