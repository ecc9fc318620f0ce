package biometric;

import A1.h_2;

import B4.Function1;

import C4.Intrinsics;

import C5.n_2;

import E.ContextCompat;

import L4.CoroutineScope;
import L4.Dispatchers;

import Q4.MainDispatcherLoader;

import S4.DefaultScheduler;

import V4.AvailabilityProvider;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ViewModelProvider;

import f0.FragmentManager;

import h.AppCompatActivity;

import java.util.Set;
import java.util.concurrent.Executor;

import app.util2.Lazy;
import app.util2.Unit;

import q.AuthenticatorUtils;
import q.BiometricFragment;
import q.BiometricPrompt;
import q.BiometricViewModel;

/**
 * Shows at most one biometric prompt at a time for callers that first pass canIssueChallenge.
 */
public final class ChallengeIssuer implements BiometricChallenger {
    /**
     * Error ids that AuthCallback forwards; any other id is ignored.
     */
    public static final Set<Integer> ERROR_CODES = n_2.e(new Integer[]{1, 3, 4, 5, 7, 8, 9, 10, 11, 12, 13, 14});
    /**
     * Set by issueChallenge and cleared by cancelChallenge; null when no prompt is tracked.
     */
    public BiometricPrompt activePrompt;
    public final Lazy availabilityChecker$delegate;
    public final Context context;
    public final CoroutineScope coroutineScope;
    public final KeystoreFacade keystoreFacade;

    public ChallengeIssuer(Context context, CoroutineScope coroutineScope, KeystoreFacade keystoreFacade) {
        Intrinsics.e(context, "context");
        Intrinsics.e(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        this.keystoreFacade = keystoreFacade;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.d(applicationContext, "getApplicationContext(...)");
        this.context = applicationContext;
        this.availabilityChecker$delegate = k3.b_2.l(new AvailabilityProvider(this, 1));
    }

    @Override
    public boolean canIssueChallenge(BiometricRequest request) {
        // Passes if biometrics are usable, or if the request allows device credentials and the
        // lock screen is secure; a missing KeyguardManager counts as not secure.
        BiometricAvailability biometricAvailability = (BiometricAvailability) this.availabilityChecker$delegate.a();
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
            // Missing fragment manager or fragment only logs; nothing is thrown.
            FragmentManager fragmentManager = prompt.a;
            if (fragmentManager == null) {
                Log.e("BiometricPromptCompat", "Unable to start authentication. Client fragment manager was null.");
            } else {
                BiometricFragment biometricFragment = (BiometricFragment) fragmentManager.B("androidx.biometric.BiometricFragment");
                if (biometricFragment == null) {
                    Log.e("BiometricPromptCompat", "Unable to cancel authentication. BiometricFragment not found.");
                } else {
                    biometricFragment.Q(3);
                }
            }
        }
        // Cleared even when the cancel above could not reach the fragment.
        this.activePrompt = null;
    }

    @Override
    public void issueChallenge(BiometricRequest request, AppCompatActivity activity, Function1<? super BiometricChallenger.AuthResult, Unit> callback) {
        boolean deviceCredentialAllowed;
        String negativeText;
        Intrinsics.e(activity, "activity");
        if (canIssueChallenge(request)) {
            // Any earlier prompt is cancelled first so only the new one stays tracked.
            cancelChallenge();
            AuthCallback authCallback = new AuthCallback(callback, this);
            // Callbacks run on the main thread; below API 28 a Handler on the main looper is used.
            Executor executor = Build.VERSION.SDK_INT >= 28 ? ContextCompat.Api28Impl.getMainExecutor(this.context) : new L.d_2(new Handler(this.context.getMainLooper()));
            Intrinsics.d(executor, "getMainExecutor(...)");
            BiometricPrompt prompt = new BiometricPrompt();
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            // Executor and callback live in the Activity-scoped view model, not in the prompt.
            BiometricViewModel viewModel = new ViewModelProvider(activity).get(BiometricViewModel.class);
            prompt.a = supportFragmentManager;
            viewModel.d = executor;
            viewModel.e = authCallback;
            this.activePrompt = prompt;
            String title = request.title;
            String description = request.description;
            // Device credential takes the place of the negative button, so its text must then be
            // null.
            if (request.allowPinPatternPasswordIfSupported) {
                KeyguardManager keyguardManager = (KeyguardManager) ((BiometricAvailability) this.availabilityChecker$delegate.a()).appContext.getSystemService(KeyguardManager.class);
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
            if (TextUtils.isEmpty(title)) {
                throw new IllegalArgumentException("Title must be set and non-empty.");
            }
            if (!AuthenticatorUtils.c(0)) {
                throw new IllegalArgumentException("Authenticator combination is unsupported on API " + Build.VERSION.SDK_INT + ": 0");
            }
            // Exactly one of negative text or device credential must be present.
            if (TextUtils.isEmpty(negativeText) && !deviceCredentialAllowed) {
                throw new IllegalArgumentException("Negative text must be set and non-empty.");
            }
            if (!TextUtils.isEmpty(negativeText) && deviceCredentialAllowed) {
                throw new IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.");
            }
            BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo(title, description, negativeText, deviceCredentialAllowed);
            DefaultScheduler dispatcher = Dispatchers.a;
            // The prompt is shown later on the main dispatcher; issueChallenge returns first, and
            // failures inside the task do not reach this caller.
            h_2.i(this.coroutineScope, MainDispatcherLoader.a, null, new IssueChallengeTask(request, prompt, promptInfo, this, null), 2);
            return;
        }
        // Throws a checked Exception without declaring it when canIssueChallenge is false.
        throw sneakyThrow(new Exception("Call canIssueChallenge() before calling issueChallenge()"));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
