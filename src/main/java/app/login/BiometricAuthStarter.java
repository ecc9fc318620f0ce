/*
 * Runs one biometric challenge for a LoginHost. It builds a request from the host's application
 * context and asks the host's lazily created challenger whether that request can be issued. Only
 * if it can, it issues the request against the given activity, with a BiometricResultHandler that
 * carries the same host, activity and url. Otherwise nothing is shown and Unit is returned.
 */
package app.login;

import ui.BaseActivity;

import app.launch.CoroutineLauncher;

import biometric.BiometricChallenger;

import biometric.BiometricRequest;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class BiometricAuthStarter implements Function0 {
    public final LoginHost owner;
    public final BaseActivity activity;
    public final String url;

    public BiometricAuthStarter(LoginHost owner, BaseActivity activity, String url) {
        this.owner = owner;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final Object invoke() {
        LoginHost this_ = this.owner;
        BaseActivity activity = this.activity;
        String url = this.url;

                BiometricRequest createRequest = CoroutineLauncher.createRequest(this_.appContext);
                // Both calls go through biometricManagerLazy, so the challenger is created on the
                // first check and reused for the issue.
                if (((BiometricChallenger) this_.biometricManagerLazy.getValue()).canIssueChallenge(createRequest)) {
                    ((BiometricChallenger) this_.biometricManagerLazy.getValue()).issueChallenge(createRequest, activity,
                            new BiometricResultHandler(this_, activity, url));
                }

                return Unit.INSTANCE;

    }
}
