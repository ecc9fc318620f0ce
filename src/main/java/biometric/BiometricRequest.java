/*
 * Immutable description of one prompt request, with value equality over all five fields. Its
 * constructor takes a bit mask that can force the description and the key-invalidation flag to
 * their defaults.
 */
package biometric;

import kotlin.jvm.internal.Intrinsics;

public final class BiometricRequest {
    public final String title;
    public final String negativeButtonText;
    public final boolean allowPinPatternPasswordIfSupported;
    public final String description;
    public final boolean invalidateOnBiometricChange;

    // Bits 0x10 and 0x20 of defaultsMask select the defaults for description and invalidateOnBiometricChange
    public BiometricRequest(String title, String negativeButtonText, boolean allowPinPatternPasswordIfSupported, String description, boolean invalidateOnBiometricChange, int defaultsMask) {
        // Example: mask 48 sets both bits, so description becomes null and
        // invalidateOnBiometricChange false whatever was passed, while mask 0 keeps both
        // arguments. Other bits are ignored, and title, negativeButtonText and the PIN flag are
        // always taken as given.
        String descriptionValue = (defaultsMask & 16) != 0 ? null : description;
        boolean invalidateValue = (defaultsMask & 32) != 0 ? false : invalidateOnBiometricChange;
        this.title = title;
        this.negativeButtonText = negativeButtonText;
        this.allowPinPatternPasswordIfSupported = allowPinPatternPasswordIfSupported;
        this.description = descriptionValue;
        this.invalidateOnBiometricChange = invalidateValue;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BiometricRequest) {
                BiometricRequest biometricRequest = (BiometricRequest) obj;
                // title and negativeButtonText are dereferenced directly, so they must be
                // non-null; description may be null and is compared null-safely.
                if (this.title.equals(biometricRequest.title) && this.negativeButtonText.equals(biometricRequest.negativeButtonText) && this.allowPinPatternPasswordIfSupported == biometricRequest.allowPinPatternPasswordIfSupported && Intrinsics.areEqual(this.description, biometricRequest.description) && this.invalidateOnBiometricChange == biometricRequest.invalidateOnBiometricChange) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int textHash = (this.title.hashCode() * 31 + this.negativeButtonText.hashCode()) * 31;
        // 961 is 31 squared, so a zero term sits between the PIN flag and description. Equal
        // requests still get equal hashes because every field used here is also compared in
        // equals.
        int result = (Boolean.hashCode(this.allowPinPatternPasswordIfSupported) + textHash) * 961;
        result = (result + (this.description == null ? 0 : this.description.hashCode())) * 31;
        return Boolean.hashCode(this.invalidateOnBiometricChange) + result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("BiometricRequest(title=").append(this.title).append(", negativeButtonText=").append(this.negativeButtonText).append(", allowPinPatternPasswordIfSupported=");
        builder.append(this.allowPinPatternPasswordIfSupported);
        // A subtitle is always printed as null; the request has no subtitle field.
        builder.append(", subtitle=null, description=");
        builder.append(this.description);
        builder.append(", isInvalidateOnBiometricConfigurationChange=");
        builder.append(this.invalidateOnBiometricChange);
        builder.append(")");
        return builder.toString();
    }
}
