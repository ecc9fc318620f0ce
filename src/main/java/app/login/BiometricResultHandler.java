/*
 * Receives the outcome of a biometric challenge started by BiometricAuthStarter and acts on the
 * LoginHost. On success it clears the stored login in the background and asks the host to log in
 * to its url. A declined challenge replaces any open prompt with a new one, which offers a retry
 * (a fresh BiometricAuthStarter) or a logout (LogoutTokenLoader). Any other outcome cancels the
 * challenge and clears the stored login.
 */
package app.login;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import ui.BaseActivity;

import app.prompt.PromptDialogs;

import biometric.BiometricChallenger;

import extensions.DialogUtils;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BiometricResultHandler implements Function1 {
    public final LoginHost owner;
    public final BaseActivity activity;
    public final String url;

    public BiometricResultHandler(LoginHost owner, BaseActivity activity, String url) {
        this.owner = owner;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final Object invoke(Object obj) {
        LoginHost this_ = this.owner;
        BaseActivity activity = this.activity;
        String url = this.url;
        BiometricChallenger.AuthResult biometricResult = (BiometricChallenger.AuthResult) obj;

                Intrinsics.checkNotNullParameter(biometricResult, "biometricResult");
                this_.getClass();
                if (biometricResult instanceof BiometricChallenger.AuthResult.Success) {
                    Activity activity2 = this_.activity;
                    // The host's own activity is checked, not the one passed in. A success that
                    // arrives after that activity is finishing or destroyed is dropped without
                    // side effects.
                    if (activity2.isFinishing() || activity2.isDestroyed()) {
                        return Unit.INSTANCE;
                    }
                    // launch only schedules ClearLoginCoroutine, so loginRequestCallback runs at
                    // once, before that coroutine has finished.
                    BuildersKt.launch(this_.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearLoginCoroutine(this_, null));
                    this_.loginRequestCallback.invoke(this_.url);
                } else {
                    BiometricChallenger.AuthResult.Error error = biometricResult instanceof BiometricChallenger.AuthResult.Error ? (BiometricChallenger.AuthResult.Error) biometricResult : null;
                    // A result that is not an Error gives null here, which differs from
                    // CHALLENGE_DECLINED. So every non-success outcome except a decline takes the
                    // cancel branch.
                    if ((error != null ? error.errorCode : null) != BiometricChallenger.AuthResult.Error.ErrorCode.CHALLENGE_DECLINED) {
                        BiometricChallenger biometricChallenger = (BiometricChallenger) this_.biometricManagerLazy.getValue();
                        biometricChallenger.cancelChallenge();
                        BuildersKt.launch(this_.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearLoginCoroutine(this_, null));
                    } else {
                        // The old prompt is dismissed and the field cleared while holding the
                        // host's lock. This keeps at most one prompt referenced by pendingDialog.
                        synchronized (this_) {
                            AlertDialog alertDialog = this_.pendingDialog;
                            if (alertDialog != null) {
                                DialogUtils.dismissSafely(alertDialog);
                            }
                            this_.pendingDialog = null;
                        }
                        // The handler's url is passed to LogoutTokenLoader as its key, which it
                        // formats into the logout-token preference name.
                        this_.pendingDialog = PromptDialogs.show(activity, new BiometricAuthStarter(this_, activity, url), new LogoutTokenLoader(this_, url));
                    }
                }
                return Unit.INSTANCE;

    }
}
