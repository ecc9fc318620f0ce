/*
 * Keeps per-authority app lock settings in the shared preferences and exposes two state flows
 * derived from them: the lock state and the shortest lock timeout in milliseconds. Writes go
 * through saveAuthority or removeAuthority, which update the per-authority keys and the authority
 * set in one editor and then recompute the timeout flow. The lock state flow is set at
 * construction, by refreshState and by lock(). lock(LockConfig) and unlock turn a login response's
 * settings into these calls and also keep a per-user lock label.
 */
package app.lock;

import android.content.SharedPreferences;
import app.auth2.AppConfig;
import app.dependencies.GlobalPreferencesProvider;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

public final class AppLockRepository implements AppLock {

    /**
     * Holds the current lock state; state is the same object, returned from getState.
     */
    public final MutableStateFlow mutableState;
    public final MutableStateFlow state;
    /**
     * Holds computeTimeout's result, which is null when no authority has a positive timeout;
     * timeoutFlow is a read-only view of it.
     */
    public final MutableStateFlow timeoutMillis;
    public final StateFlow timeoutFlow;

    public AppLockRepository() {
        int appComponent = GlobalPreferencesProvider.appComponent;
        // Both flows start from what is already stored, so a lock saved in an earlier run is in
        // force from construction.
        mutableState = StateFlowKt.MutableStateFlow(computeState());
        this.state = mutableState;
        timeoutMillis = StateFlowKt.MutableStateFlow(this.computeTimeout());
        this.timeoutFlow = FlowKt.asStateFlow(timeoutMillis);
    }

    @Override
    public final void saveAuthority(final AppLock.AuthorityEntry authorityEntry) {
        int appComponent = GlobalPreferencesProvider.appComponent;
        SharedPreferences.Editor editor = AppConfig.getPreferences().edit();
        editor.putLong(String.format("app-lock-timeout-%s", authorityEntry.authority), authorityEntry.timeoutMillis);
        // This key has a placeholder, so each authority keeps its own biometric flag.
        editor.putBoolean(String.format("app-lock-isBiometricRequired-%s", authorityEntry.authority), authorityEntry.biometricRequired);
        editor.putBoolean(String.format("app-lock-invalidate-on-biometric-change-%s", authorityEntry.authority), authorityEntry.invalidateOnBiometricChange);
        // getAuthorities returns a fresh mutable copy, so adding here and writing the whole set
        // back is how the set grows; saving an authority already present only rewrites its keys.
        final Set<String> authorities = getAuthorities();
        authorities.add(authorityEntry.authority);
        editor.putStringSet("app-lock-kgoAuthorities", authorities);
        // apply updates the in-memory preferences at once, so computeTimeout below already sees
        // the new entry before the disk write ends.
        editor.apply();

        timeoutMillis.setValue(this.computeTimeout());
    }

    @Override
    public final MutableStateFlow getState() {
        return state;
    }

    @Override
    public final void refreshState() {
        MutableStateFlow liveValue;
        // The current value is read before computeState runs, so if another thread sets the state
        // in between, the compare-and-set fails and the loop recomputes instead of overwriting
        // that newer value.
        do {
            liveValue = mutableState;
        } while (!liveValue.compareAndSet(liveValue.getValue(), computeState()));
    }

    @Override
    public final void removeAuthority(String kgoAuthority) {
        Intrinsics.checkNotNullParameter(kgoAuthority, "kgoAuthority");
        int appComponent = GlobalPreferencesProvider.appComponent;
        SharedPreferences.Editor editor = AppConfig.getPreferences().edit();
        editor.remove(String.format("app-lock-timeout-%s", kgoAuthority));
        // Same per-authority key as in saveAuthority, so only this authority's biometric flag is
        // cleared.
        editor.remove(String.format("app-lock-isBiometricRequired-%s", kgoAuthority));
        editor.remove(String.format("app-lock-invalidate-on-biometric-change-%s", kgoAuthority));
        // Removing an authority that is not in the set leaves the set unchanged, but its keys are
        // still cleared and the set rewritten.
        final Set<String> authorities = getAuthorities();
        authorities.remove(kgoAuthority);
        editor.putStringSet("app-lock-kgoAuthorities", authorities);
        editor.apply();

        timeoutMillis.setValue(this.computeTimeout());
    }

    @Override
    public final boolean isBiometricRequired() {
        // Reads the preferences afresh instead of the state flow, so it reflects settings saved
        // since the last refreshState; false when nothing is locked.
        return (computeState() instanceof AppLock.LockState.Locked obj) && obj.biometricRequired;
    }

    @Override
    public final synchronized void lock() {
        MutableStateFlow liveValue;
        do {
            liveValue = mutableState;
        } while (!liveValue.compareAndSet(liveValue.getValue(), AppLock.LockState.Unlocked.INSTANCE));
    }

    /**
     * What a login response asks of the lock for one user key: lock after [expiry] seconds in the
     * background, with a label for the lock screen and a mode ("biometric", and with
     * "invalidate" in it: the biometric key dies when the enrolled biometrics change).
     */
    public static final class LockConfig {
        public final String userKey;
        public final long expiry;
        public final String lockLabel;
        public final String lockMode;

        /**
         * expiry must not be null; it is unboxed into the long field.
         */
        public LockConfig(String userKey, Long expiry, String lockLabel, String lockMode) {
            Intrinsics.checkNotNullParameter(userKey, "userKey");
            Intrinsics.checkNotNullParameter(expiry, "expiry");
            this.userKey = userKey;
            this.expiry = expiry;
            this.lockLabel = lockLabel;
            this.lockMode = lockMode;
        }

        /**
         * Case-insensitive substring test: a mode such as "Biometric-Invalidate" makes both this
         * and isInvalidateOnBiometricChange true, and a null mode makes both false.
         */
        public final boolean isBiometricRequired() {
            return lockMode != null && lockMode.toLowerCase().contains("biometric");
        }

        public final boolean isInvalidateOnBiometricChange() {
            return lockMode != null && lockMode.toLowerCase().contains("invalidate");
        }

        @Override
        public final String toString() {
            return "LockConfig(userKey=" + userKey + ", expiry=" + expiry + ", lockLabel=" + lockLabel + ", lockMode=" + lockMode + ")";
        }
    }

    /** Keeps the user's lock settings: the app locks after their timeout in the background. */
    public final void lock(LockConfig config) {
        // The expiry is stored as the timeout unchanged, and computeTimeout later multiplies it by
        // 1000; saveAuthority applies its own editor before the label is written with a second
        // one.
        saveAuthority(new AuthorityEntry(config.userKey, config.expiry, config.isBiometricRequired(), config.isInvalidateOnBiometricChange()));
        SharedPreferences.Editor editor = AppConfig.getPreferences().edit();
        // A null label removes any label left from an earlier response for this user.
        if (config.lockLabel != null) {
            editor.putString("app-lock-label-" + config.userKey, config.lockLabel);
        } else {
            editor.remove("app-lock-label-" + config.userKey);
        }
        editor.apply();
    }

    /** Drops the user's lock settings; a locked app is unlocked when no other user asks for a lock. */
    public final void unlock(String userKey) {
        removeAuthority(userKey);
        AppConfig.getPreferences().edit().remove("app-lock-label-" + userKey).apply();
        // Only a locked state is recomputed: removing the last authority turns it into Unlocked,
        // while remaining authorities keep it Locked with a shorter list.
        if (mutableState.getValue() instanceof AppLock.LockState.Locked) {
            refreshState();
        }
    }

    /** The label a login response gave the lock of one of these authorities, or null. */
    public final String lockLabel(List<String> authorities) {
        // Returns the label of the first authority in list order that has one, so the caller's
        // order decides which label wins.
        for (String authority : authorities) {
            String label = AppConfig.getPreferences().getString("app-lock-label-" + authority, null);
            if (label != null) {
                return label;
            }
        }
        return null;
    }

    @Override
    public final StateFlow getTimeoutFlow() {
        return timeoutFlow;
    }

    /**
     * Takes the smallest stored timeout and converts seconds to milliseconds: entries of 300 and
     * 60 give 60, returned as 60000. With no entry having a positive timeout the result is null.
     */
    public final Long computeTimeout() {
        Iterator iterator = loadAuthorityEntries().iterator();
        Long valueOf = null;
        if (iterator.hasNext()) {
            valueOf = Long.valueOf(((AuthorityEntry) iterator.next()).timeoutMillis);
            while (iterator.hasNext()) {
                Long valueOf2 = Long.valueOf(((AuthorityEntry) iterator.next()).timeoutMillis);
                if (valueOf.compareTo(valueOf2) > 0) valueOf = valueOf2;
            }
        }
        if (valueOf != null) {
            return Long.valueOf(valueOf.longValue() * 1000L);
        }
        return null;
    }

    public final AppLock.LockState computeState() {
        final ArrayList authorities = loadAuthorityEntries();
        // Collects the authority names, then sorts them in natural String order so that the Locked
        // list does not depend on the set's insertion order.
        final ArrayList arr = new ArrayList(CollectionsKt.collectionSizeOrDefault(authorities, 10));
        int i = authorities.size();
        for (int j = 0; j < i; j++) {
            AuthorityEntry entry = (AuthorityEntry) authorities.get(j);
            arr.add(entry.authority);
        }
        // sorted list of the authorities
        final List list;
        if (arr.size() <= 1) {
            list = CollectionsKt.toList(arr);
        } else {
            Comparable[] sorted = (Comparable[]) arr.toArray(new Comparable[0]);
            if (sorted.length > 1) {
                Arrays.sort(sorted);
            }
            list = ArraysKt.asList(sorted);
        }
        final List list2 = CollectionsKt.toList(list);
        // No authority with a positive timeout means nothing is locked.
        if (list2.isEmpty()) return AppLock.LockState.Unlocked.INSTANCE;
        // The two scans set a flag when any entry asks for biometrics or for invalidation on
        // biometric change; for entries b (biometric) and a (neither), the result is Locked([a,
        // b], true, false).
        int h = authorities.size();
        int index = 0;
        boolean z;
        while (true) {
            if (index >= h) {
                z = false;
                break;
            }
            if (((AuthorityEntry) authorities.get(index)).biometricRequired) {
                z = true;
                break;
            }
            index++;
        }
        int size = authorities.size();
        boolean z2;
        index = 0;
        while (true) {
            if (index >= size) {
                z2 = false;
                break;
            }
            if (((AuthorityEntry) authorities.get(index)).invalidateOnBiometricChange) {
                z2 = true;
                break;
            }
            index++;
        }
        return new AppLock.LockState.Locked(list2, z, z2);
    }

    /**
     * Builds one AuthorityEntry per stored authority, in the copied set's iteration order.
     */
    public final ArrayList loadAuthorityEntries() {
        int appComponent = GlobalPreferencesProvider.appComponent;
        final Iterable keys = getAuthorities();
        final ArrayList arr = new ArrayList();
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
            final String authority = (String) iterator.next();
            final long long1 = AppConfig.getPreferences().getLong(String.format("app-lock-timeout-%s", authority), 0L);
            Long value = long1;
            AuthorityEntry out = null;
            // A missing or non-positive timeout drops the authority here, although it stays in the
            // stored set.
            if (long1 <= 0L) {
                value = null;
            }
            if (value != null) {
                // The per-authority biometric key falls back to the global
                // app-lock-isBiometricRequired key, then to false; the invalidate key has no such
                // fallback.
                out = new AuthorityEntry(authority, value.longValue(),
                        AppConfig.getPreferences().getBoolean(String.format("app-lock-isBiometricRequired-%s", authority),
                                AppConfig.getPreferences().getBoolean("app-lock-isBiometricRequired", false)),
                        AppConfig.getPreferences().getBoolean(String.format("app-lock-invalidate-on-biometric-change-%s", authority), false));
            }
            if (out != null) {
                arr.add(out);
            }
        }
        return arr;
    }

    /**
     * Returns a new mutable set each time, empty when none is stored, so callers may add or remove
     * entries and write it back.
     */
    public final Set<String> getAuthorities() {
        int appComponent = GlobalPreferencesProvider.appComponent;
        final Set<String> set = AppConfig.getPreferences().getStringSet("app-lock-kgoAuthorities", null);
        // copy, the set returned by SharedPreferences must not be modified
        return set != null ? new LinkedHashSet<>(set) : new LinkedHashSet<>();
    }
}
