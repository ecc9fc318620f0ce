/*
 * Holds what the biometric login flow shares: the activity, its application context, a coroutine
 * scope, the url, and two callbacks, one to request a login and one to log out.
 * BiometricAuthStarter, BiometricResultHandler and LogoutTokenLoader all read these fields.
 * pendingDialog is the one mutable piece, holding the retry or sign-out prompt currently shown.
 */
package app.login;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import ui.BaseActivity;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class LoginHost {
    public final Context appContext;
    public final Lazy biometricManagerLazy;
    public final CoroutineScope coroutineScope;
    public final BaseActivity activity;
    /**
     * Replaced by BiometricResultHandler, which first dismisses the old dialog while holding this
     * object's lock.
     */
    public AlertDialog pendingDialog;
    public final Function1<String, Unit> loginRequestCallback;
    public final Function1<String, Unit> logoutCallback;
    public final String url;

    /**
     * logoutCallback is not null-checked; LogoutTokenLoader treats a null callback as having no
     * logout url.
     */
    public LoginHost(BaseActivity activity, CoroutineScope coroutineScope, String url, Function1<? super String, Unit> loginRequestCallback, Function1<? super String, Unit> logoutCallback) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(loginRequestCallback, "doLoginRequest");
        this.activity = activity;
        this.coroutineScope = coroutineScope;
        this.url = url;
        this.loginRequestCallback = (Function1<String, Unit>) loginRequestCallback;
        this.logoutCallback = (Function1<String, Unit>) logoutCallback;
        Context applicationContext = activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
        // The challenger is built on first getValue by SwitchingCallback kind 0, then reused for
        // the host's lifetime.
        this.biometricManagerLazy = LazyKt.lazy(new SwitchingCallback(this, 0));
    }

    /**
     * Starts the first biometric challenge for url; its outcome goes to loginRequestCallback (or
     * the retry/sign-out prompt).
     */
    public final void startChallenge() {
        new BiometricAuthStarter(this, activity, url).invoke();
    }

}
