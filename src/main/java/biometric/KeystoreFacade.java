/*
 * Manages one AES key under the alias app-lock-biometric-key in the Android keystore. The key is
 * generated to require user authentication and to be invalidated when biometric enrollment
 * changes. It uses CBC mode and PKCS7 padding to match the cipher IssueChallengeTask builds.
 * getOrCreateKey reads the key and optionally generates it first, generateNewKey wraps generation,
 * and getKeyState classifies the stored key by trying to start a cipher with it.
 */
package biometric;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.UserNotAuthenticatedException;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public final class KeystoreFacade {
    public final BiometricAvailability availability;

    /**
     * Each state is a singleton whose equals matches by class, so comparing with equals or ==
     * gives the same answer.
     */
    public abstract static class KeyState {

        public static final class Invalid extends KeyState {
            public static final Invalid INSTANCE = new Invalid();

            @Override
            public boolean equals(Object obj) {
                return this == obj || (obj instanceof Invalid);
            }

            @Override
            public int hashCode() {
                return -575869229;
            }

            @Override
            public String toString() {
                return "Invalid";
            }
        }

        public static final class NotInitialized extends KeyState {
            public static final NotInitialized INSTANCE = new NotInitialized();

            @Override
            public boolean equals(Object obj) {
                return this == obj || (obj instanceof NotInitialized);
            }

            @Override
            public int hashCode() {
                return -1226521179;
            }

            @Override
            public String toString() {
                return "NotInitialized";
            }
        }

        public static final class Valid extends KeyState {
            public static final Valid INSTANCE = new Valid();

            @Override
            public boolean equals(Object obj) {
                return this == obj || (obj instanceof Valid);
            }

            @Override
            public int hashCode() {
                return 1360729048;
            }

            @Override
            public String toString() {
                return "Valid";
            }
        }
    }

    public KeystoreFacade(BiometricAvailability availability) {
        this.availability = availability;
    }

    public final SecretKey getOrCreateKey(boolean generate) {
        try {
            // Generation is skipped when biometrics are unavailable, returning null without
            // touching the keystore; with generate false the key is only read.
            if (generate && !this.availability.canAuthenticate()) {
                return null;
            }
            if (generate) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                keyGenerator.init(new KeyGenParameterSpec.Builder("app-lock-biometric-key", 3).setBlockModes("CBC").setEncryptionPaddings("PKCS7Padding").setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(true).build());
                // The generated key object is not kept; it is read back by alias below, so both
                // paths return the stored entry.
                keyGenerator.generateKey();
            }
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // A KeyStore must be loaded before getKey; the Android keystore takes no input stream,
            // hence null.
            keyStore.load(null);
            Key key = keyStore.getKey("app-lock-biometric-key", null);
            if (key instanceof SecretKey) {
                return (SecretKey) key;
            }
            // Null when the alias is absent or holds something other than a secret key.
            return null;
        } catch (Throwable thrown) {
            // Keystore and generator failures leave as their original checked exceptions,
            // undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Replaces the key with a fresh one bound to the biometrics enrolled now; true when one could
     * be made.
     */
    public final boolean generateNewKey() {
        return getOrCreateKey(true) != null;
    }

    /**
     * NotInitialized without a key, Invalid when the key can no longer start a cipher (the
     * enrolled biometrics changed), Valid otherwise.
     */
    public final KeyState getKeyState() {
        SecretKey key;
        try {
            key = getOrCreateKey(false);
        } catch (Exception e) {
            // Lookup failures count as no key rather than propagating.
            return KeyState.NotInitialized.INSTANCE;
        }
        if (key == null) {
            return KeyState.NotInitialized.INSTANCE;
        }
        try {
            // Only a successful init proves the key is still usable; the cipher itself is
            // discarded.
            Cipher.getInstance("AES/CBC/PKCS7Padding").init(Cipher.ENCRYPT_MODE, key);
            return KeyState.Valid.INSTANCE;
        } catch (KeyPermanentlyInvalidatedException e) {
            return KeyState.Invalid.INSTANCE;
        } catch (Exception e) {
            // A key that needs an authentication first is still a valid key.
            return e instanceof UserNotAuthenticatedException ? KeyState.Valid.INSTANCE : KeyState.Invalid.INSTANCE;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
