/*
 * Runs one of three small actions chosen by an integer kind, on an untyped target cast to the type
 * that kind expects. A mismatched pair fails with a ClassCastException only when invoke runs.
 */
package app.login;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import biometric.ChallengeIssuer;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import welbemex.kurogo.R;

public final class SwitchingCallback implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchingCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kind 0 builds a new ChallengeIssuer from a LoginHost's context and scope; LoginHost
        // wraps it in a lazy, so this runs once per host. Kind 1 finds the content view in a
        // ConstraintLayout. Any other kind removes a BottomNavigationView's reselect listener.
        switch (this.kind) {
            case 0:
                LoginHost host = (LoginHost) this.target;
                return new ChallengeIssuer(host.appContext, host.coroutineScope, null);
            case 1:
                return (ViewGroup) ((ConstraintLayout) this.target).findViewById(R.id.content);
            default:
                ((BottomNavigationView) this.target).setOnItemReselectedListener(null);
                return Unit.INSTANCE;
        }
    }
}
