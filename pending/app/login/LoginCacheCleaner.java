package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.LoginApiResponse;

import app.dependencies.SuspendForwarder4;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

import storage.StorageKeys;

/**
 * Removes the cached login data a user keeps in the given preferences.
 */
public final class LoginCacheCleaner {
    public final Context appContext;
    public final SharedPreferences preferences;
    public final SuspendForwarder4 cacheStore;
    public final CoroutineScope scope;

    public LoginCacheCleaner(Context context, CoroutineScope coroutineScope, SharedPreferences preferences, SuspendForwarder4 cacheStore) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.scope = coroutineScope;
        this.preferences = preferences;
        this.cacheStore = cacheStore;
        // Only the application context is kept, so the cleaner does not hold an activity.
        this.appContext = context.getApplicationContext();
    }

    public static final void clearCachedLogin(LoginCacheCleaner cleaner, LoginApiResponse response) {
        SharedPreferences preferences = cleaner.preferences;
        String userKey = response.userKey;
        SharedPreferences.Editor editor = preferences.edit();
        // Two entries are removed: the plain key and the same key with the "EncryptServiceV23"
        // prefix. Both are cleared in a single apply.
        String key = StorageKeys.keyFor(userKey);
        editor.remove(key);
        editor.remove("EncryptServiceV23" + key);
        editor.apply();
    }
}
