package app.urlscheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body of `kgonative://viewinsettings`: waits for the current activity, then opens this
 * app's page in the system settings from it.
 */
public final class ViewSettingsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final KgoNativeUrlSchemeHandler handler;

    public ViewSettingsCoroutine(KgoNativeUrlSchemeHandler handler, Continuation<? super Unit> completion) {
        super(2, (Continuation) completion);
        this.handler = handler;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ViewSettingsCoroutine(this.handler, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ViewSettingsCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object activity;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                // settingsStore is a suspend reference to the lifecycle monitor's getActivity.
                activity = this.handler.settingsStore.invoke(this);
                if (activity == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return activity;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                activity = result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Activity current = (Activity) activity;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", current.getPackageName(), null));
        current.startActivity(intent);
        return Unit.INSTANCE;
    }
}
