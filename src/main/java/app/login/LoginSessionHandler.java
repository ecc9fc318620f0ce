/*
 * Applies a parsed login API response to per-user state in the global shared preferences and to
 * the app lock. It stores or removes the user's logout token, locks or unlocks the user by expiry,
 * and keeps or drops user attributes and the refresh URL. It can clear session data before
 * signalling completion through the callback. init must run first, because handleLoginResponse
 * fails when the handler is not initialized and the preferences provider or lock repository
 * provider is null. All per-user keys are suffixed with the response's userKey. A response without
 * a userKey touches no stored data, though its actions are still honoured.
 */
package app.login;

import android.content.SharedPreferences;

import app.api.LoginApiResponse;

import app.auth2.AppConfig;

import app.lock.AppLockRepository;

import kotlin.NoWhenBranchMatchedException;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineStart;

import java.util.Arrays;

import java.util.Map;

import extensions.JsonListDecoder;

public final class LoginSessionHandler {
    public final static LoginSessionHandler INSTANCE;
    /**
     * Set only by init. Both handleLoginResponse and LogoutTokenLoader refuse to run while it is
     * false.
     */
    public static boolean initialized;
    /**
     * Only checked for null. The preferences actually written come from
     * AppConfig.getGlobalPreferences().
     */
    public static Function0 preferences;
    public static CoroutineScope scope;
    /**
     * Invoked on every response, so each call gets whatever repository the provider returns then.
     */
    public static Function0 appLockRepository;
    static {
        LoginSessionHandler loginSessionHandler = new LoginSessionHandler();
        INSTANCE = loginSessionHandler;
    }

    /**
     * Gives the handler its dependencies and marks it initialized; the app's start calls it once,
     * before any login response arrives.
     */
    public static void init(Function0 globalPreferences, CoroutineScope coroutineScope, Function0 appLockRepositoryProvider) {
        preferences = globalPreferences;
        scope = coroutineScope;
        appLockRepository = appLockRepositoryProvider;
        initialized = true;
    }

    public final void handleLoginResponse(LoginApiResponse loginApiResponse, final Function0 callback) {
      Intrinsics.checkNotNullParameter(loginApiResponse, "loginApiResponse");
        LoginApiResponse.ResponseType responseType = loginApiResponse.type;
        // Until init has run this is null, and the call ends with the exception below before
        // anything is written.
        LoginSessionHandler loginSessionHandler = initialized ? LoginSessionHandler.INSTANCE : null;
      String loginApiResponse2;
        if (loginSessionHandler == null) {
            throw sneakyThrow(new Exception("Call init() first to initialize this object with dependencies"));
        }
        // With a null userKey every per-user block below is skipped.
        loginApiResponse2 = loginApiResponse.userKey;
        if (loginApiResponse2 != null) {
            // The type with ordinal 0 stores the token under logout-token-<userKey>, for example
            // logout-token-u1 for userKey u1. Ordinal 1 removes that key, and any other type
            // throws NoWhenBranchMatchedException.
            int ordinal = responseType.ordinal();
            if (ordinal == 0) {
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor edit = AppConfig.getGlobalPreferences().edit();
                Object[] args = new Object[1];

                args[0] = loginApiResponse2;
                String format = String.format("logout-token-%s", Arrays.copyOf(args, 1));
                edit.putString(format, loginApiResponse.token);
                // Each block commits its own edit with apply(), which updates the in-memory
                // preferences at once and writes to disk in the background.
                edit.apply();
            } else if (ordinal == 1) {
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor edit2 = AppConfig.getGlobalPreferences().edit();
                Object[] args2 = new Object[1];
                args2[0] = loginApiResponse2;
                String format2 = String.format("logout-token-%s", Arrays.copyOf(args2, 1));
                edit2.remove(format2);
                edit2.apply();
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        if (loginApiResponse2 != null) {
            Long expiry = loginApiResponse.expiry;
            // A missing or non-positive expiry counts as none. For example, 0 leads to unlock and
            // 3600 leads to lock with that expiry.
            if (expiry == null || expiry.longValue() <= 0) {
                expiry = null;
            }
            Function0 loginViewModel = appLockRepository;
            if (loginViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("getAppLockRepository");
                throw null;
            }
            AppLockRepository appLockRepository2 = (AppLockRepository) loginViewModel.invoke();
            if (expiry != null) {
                // The lock config carries the user key, expiry, label and mode from the response.
                appLockRepository2.lock(new AppLockRepository.LockConfig(loginApiResponse2, expiry, loginApiResponse.lockLabel, loginApiResponse.lockMode));
            } else {
                appLockRepository2.unlock(loginApiResponse2);
            }
        }
        LoginApiResponse.ResponseType responseType2 = LoginApiResponse.ResponseType.LOGIN;
        if (loginApiResponse2 != null) {
          Map<String, String> attributes = loginApiResponse.attributes;
            // Only a LOGIN response keeps the user's attributes, serialised as a JSON object under
            // user-attributes-<userKey>. Every other type removes them.
            if (responseType == responseType2) {
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor edit3 = AppConfig.getGlobalPreferences().edit();
              Object[] args3 = new Object[1];
                args3[0] = loginApiResponse2;
                String format3 = String.format("user-attributes-%s", Arrays.copyOf(args3, 1));
                String jsonObject = JsonListDecoder.toObjectNode(attributes).toString();
                Intrinsics.checkNotNullExpressionValue(jsonObject, "toString(...)");
                edit3.putString(format3, jsonObject);
                edit3.apply();
            } else {
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor edit4 = AppConfig.getGlobalPreferences().edit();
              Object[] args4 = new Object[1];
                args4[0] = loginApiResponse2;
                String format4 = String.format("user-attributes-%s", Arrays.copyOf(args4, 1));
                edit4.remove(format4);
                edit4.apply();
            }
        }
        if (loginApiResponse2 != null) {
          String refreshUrl = loginApiResponse.refreshUrl;
            // The refresh URL is kept only for a LOGIN that has one. A LOGIN without a refreshUrl
            // therefore also removes a previously stored URL.
            if (responseType == responseType2 && refreshUrl != null) {
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor edit5 = AppConfig.getGlobalPreferences().edit();
              Object[] args5 = new Object[1];
                args5[0] = loginApiResponse2;
                String format5 = String.format("refresh-user-api-url-%s", Arrays.copyOf(args5, 1));
                edit5.putString(format5, refreshUrl);
                edit5.apply();
            } else {
                if (preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences.Editor edit6 = AppConfig.getGlobalPreferences().edit();
              Object[] args6 = new Object[1];
                args6[0] = loginApiResponse2;
                String format6 = String.format("refresh-user-api-url-%s", Arrays.copyOf(args6, 1));
                edit6.remove(format6);
                edit6.apply();
            }
        }
        // When clearSessionData is requested, ClearSessionCoroutine receives the callback and the
        // method returns. This way the callback is not also invoked synchronously below.
        if (loginApiResponse.actions.contains("clearSessionData")) {
          CoroutineScope coroutineScope = LoginSessionHandler.scope;
            if (coroutineScope != null) {
              BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearSessionCoroutine(callback, null));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("coroutineScope");
                throw null;
            }
        }
        // Without that action the callback runs synchronously on the caller's thread.
        callback.invoke();
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
