/*
 * Shows biometric prompts for BiometricRequest values and tracks at most one active prompt.
 * canIssueChallenge decides whether a request can be served, from biometric availability or, when
 * the request allows it, a secure screen lock. issueChallenge then cancels any earlier prompt and
 * builds a new BiometricPrompt whose AuthCallback reports to the caller on the main executor. It
 * launches an IssueChallengeTask on the main dispatcher to start authentication, and throws if
 * canIssueChallenge would have said no.
 */
package biometric;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.SetsKt;

import androidx.core.content.ContextCompat;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;


import android.app.KeyguardManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import androidx.biometric.BiometricPrompt;

public final class ChallengeIssuer implements BiometricChallenger {
    /**
     * Read by AuthCallback.onAuthenticationError; an error id missing here is never reported to
     * the caller.
     */
    public static final Set<Integer> ERROR_CODES = SetsKt.setOf(new Integer[]{1, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14});
    /**
     * Set by issueChallenge and cleared by cancelChallenge, with no locking around either.
     */
    public BiometricPrompt activePrompt;
    public final Lazy availabilityChecker$delegate;
    public final Context context;
    public final CoroutineScope coroutineScope;
    /**
     * May be null; only requests with invalidateOnBiometricChange need it, and IssueChallengeTask
     * fails those when it is missing.
     */
    public final KeystoreFacade keystoreFacade;

    public ChallengeIssuer(Context context, CoroutineScope coroutineScope, KeystoreFacade keystoreFacade) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.keystoreFacade = keystoreFacade;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.context = applicationContext;
        this.availabilityChecker$delegate = LazyKt.lazy(new AvailabilityProvider(this, 1));
    }

    @Override
    public boolean canIssueChallenge(BiometricRequest request) {
        BiometricAvailability biometricAvailability = (BiometricAvailability) this.availabilityChecker$delegate.getValue();
        // Biometrics alone are enough; otherwise a request that allows PIN, pattern or password is
        // still served when the keyguard reports a secure device.
        if (!biometricAvailability.canAuthenticate()) {
            if (request.allowPinPatternPasswordIfSupported) {
                KeyguardManager keyguardManager = (KeyguardManager) biometricAvailability.appContext.getSystemService(KeyguardManager.class);
                if (keyguardManager != null && keyguardManager.isDeviceSecure()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void cancelChallenge() {
        BiometricPrompt prompt = this.activePrompt;
        if (prompt != null) {
            prompt.cancelAuthentication();
        }
        // Cleared even when there was no prompt, so a second call does nothing more.
        this.activePrompt = null;
    }

    @Override
    public void issueChallenge(BiometricRequest request, AppCompatActivity activity, Function1<? super BiometricChallenger.AuthResult, Unit> callback) {
        boolean deviceCredentialAllowed;
        String negativeText;
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (canIssueChallenge(request)) {
            // Any earlier prompt is cancelled before the new one replaces it, so only one prompt
            // is tracked at a time.
            cancelChallenge();
            AuthCallback authCallback = new AuthCallback(callback, this);
            // Prompt callbacks run on the main thread through the application context's main
            // executor.
            Executor executor = ContextCompat.getMainExecutor(this.context);
            Intrinsics.checkNotNullExpressionValue(executor, "getMainExecutor(...)");
            BiometricPrompt prompt = new BiometricPrompt(activity, executor, authCallback);
            this.activePrompt = prompt;
            String title = request.title;
            String description = request.description;
            if (request.allowPinPatternPasswordIfSupported) {
                KeyguardManager keyguardManager = (KeyguardManager) ((BiometricAvailability) this.availabilityChecker$delegate.getValue()).appContext.getSystemService(KeyguardManager.class);
                // The same keyguard test as canIssueChallenge; when it passes, device credential
                // takes the place of the negative button, whose text must then be null.
                if (keyguardManager != null && keyguardManager.isDeviceSecure()) {
                    negativeText = null;
                    deviceCredentialAllowed = true;
                } else {
                    negativeText = request.negativeButtonText;
                    deviceCredentialAllowed = false;
                }
            } else {
                negativeText = request.negativeButtonText;
                deviceCredentialAllowed = false;
            }
            // These checks run after the previous prompt is cancelled and activePrompt is
            // replaced, so a throw here leaves the new, unshown prompt tracked.
            // Exactly one of negative text or device credential must be present.
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle(title).setDescription(description).setNegativeButtonText(negativeText).setDeviceCredentialAllowed(deviceCredentialAllowed).build();
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // Authentication starts inside the task, so this method returns before the prompt is
            // shown. Errors from the task surface in coroutineScope rather than here.
            BuildersKt.launch(this.coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new IssueChallengeTask(request, prompt, promptInfo, this, null));
            return;
        }
        // Reached when neither biometrics nor a usable device credential is available; the checked
        // Exception escapes undeclared through sneakyThrow.
        throw sneakyThrow(new Exception("Call canIssueChallenge() before calling issueChallenge()"));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
