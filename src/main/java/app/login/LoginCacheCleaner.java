package app.login;

import android.content.Context;
import android.content.SharedPreferences;

import app.api.LoginApiResponse;

import app.api.LoginStateKt;
import app.dependencies.KeyguardAuthHandler;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

import storage.StorageKeys;

/**
 * Removes the cached login data a user keeps in the given preferences.
 */
public final class LoginCacheCleaner {
    public final Context appContext;
    public final SharedPreferences preferences;
    public final Function1 cacheStore;
    public final CoroutineScope scope;

    public LoginCacheCleaner(Context context, CoroutineScope coroutineScope, SharedPreferences preferences, Function1 cacheStore) {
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

    /** The context whose KeyguardManager tells whether the lock screen is secure. */
    public final Context getDeviceCredentialManager() {
        return appContext;
    }

    /** The preferences holding the encrypted-login store. */
    public final SharedPreferences getAuthenticationDialogConfig() {
        return preferences;
    }

    /** The scope the encrypted-login offer runs in. */
    public final CoroutineScope getRegion() {
        return scope;
    }

    /**
     * Applies a login API response to the encrypted-login store: a logout or a remembered login
     * drops the user's stored login; a temporary login on a device with a secure lock screen is
     * offered to be kept (see KeyguardAuthHandler).
     */
    public final void onLoginApiResponse(LoginApiResponse response) {
        new KeyguardAuthHandler(this).invoke(response);
    }

    /**
     * A temporary login gets the encrypted-login offer (EncryptServiceDialog over the current
     * activity); any other response removes what is stored for its user.
     */
    public final void updatePasswordDialogState(LoginApiResponse response) {
        if (LoginStateKt.isTemporaryLogin(response)) {
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EncryptedLoginOffer(this, response, null));
        } else {
            clearCachedLogin(this, response);
        }
    }
}
