/*
 * Coroutine body that shows the dialog telling a locked-out user that biometrics cannot be used:
 * it builds and shows an AlertDialog on the given activity and returns Unit without suspending.
 * create copies the four captured values into a new instance, and invoke runs that fresh instance,
 * so each launch gets its own state.
 */
package app.lock;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "welbemex.kurogo.applock.AppLockUi$showSignedOutDialogNoBiometricAvailable$1", f = "AppLockUi.kt", l = {}, m = "invokeSuspend")
public final class SignedOutDialogCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppCompatActivity activity;
    public final StoreCookieCoroutine endIndex;
    public final AppLock.LockState.Locked state;
    public final StoreCookieCoroutine.Reason reason;

    public SignedOutDialogCoroutine(AppCompatActivity activity, StoreCookieCoroutine storeCookieCoroutine, AppLock.LockState.Locked state, StoreCookieCoroutine.Reason reason, Continuation<? super SignedOutDialogCoroutine> cVar) {
        super(2, (Continuation) cVar);
        this.activity = activity;
        this.endIndex = storeCookieCoroutine;
        this.state = state;
        this.reason = reason;
    }

    @Override
    public final Continuation<Unit> create(Object receiver, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SignedOutDialogCoroutine(this.activity, this.endIndex, this.state, this.reason, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SignedOutDialogCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        ResultKt.throwOnFailure(p1);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // The message depends first on the reason: BIOMETRIC_NOT_CONFIGURED_CANNOT_CREATE_CIPHER
        // has its own text; otherwise one of two texts is chosen by whether any locked authority
        // asked for biometrics.
        int i = this.reason == StoreCookieCoroutine.Reason.BIOMETRIC_NOT_CONFIGURED_CANNOT_CREATE_CIPHER
                ? 2131886122
                : this.state.anyEntryBiometric ? 2131886121 : 2131886123;
        builder.setMessage(i);
        builder.setTitle(2131886126);
        // Back presses and outside touches cannot close the dialog, so the user has to press a
        // button.
        builder.setCancelable(false);
        builder.setNegativeButton(2131886124, new DismissClickListener(this.endIndex));
        // The settings button appears only when canUseBiometrics is true, the same check
        // SettingsClickListener repeats on click.
        if (this.endIndex.canUseBiometrics()) {
            builder.setPositiveButton(2131886125, new SettingsClickListener(this.endIndex, this.activity));
        }
        builder.create().show();
        return Unit.INSTANCE;
    }
}
