/*
 * Coroutine body that starts authentication for a prompt built by ChallengeIssuer.issueChallenge.
 * create and invoke copy the captured request, prompt, prompt info and issuer into a fresh
 * instance and run invokeSuspend, which has no suspension points and finishes in one pass.
 * Requests with invalidateOnBiometricChange authenticate with a CryptoObject wrapping a cipher on
 * the existing keystore key; other requests authenticate without one.
 */
package biometric;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import kotlin.ResultKt;
import kotlin.Unit;

import androidx.biometric.BiometricPrompt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "welbemex.kurogo.biometric.BiometricChallengerImpl$issueChallenge$1", f = "BiometricChallengerImpl.kt", l = {}, m = "invokeSuspend")
public final class IssueChallengeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BiometricRequest $request;
    public final BiometricPrompt $activePrompt;
    public final BiometricPrompt.PromptInfo $promptInfo;
    public final ChallengeIssuer this$0;

    public IssueChallengeTask(BiometricRequest biometricRequest, BiometricPrompt activePrompt, BiometricPrompt.PromptInfo promptInfo, ChallengeIssuer challengeIssuer, Continuation<? super IssueChallengeTask> continuation) {
        // Arity 2 matches the Function2 shape of scope plus continuation.
        super(2, (Continuation) continuation);
        this.$request = biometricRequest;
        this.$activePrompt = activePrompt;
        this.$promptInfo = promptInfo;
        this.this$0 = challengeIssuer;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new IssueChallengeTask(this.$request, this.$activePrompt, this.$promptInfo, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is the coroutine scope and is not used past the cast; Unit is the start value, which
        // throwOnFailure lets through.
        return ((IssueChallengeTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Binding the prompt to a keystore cipher lets a change in enrolled biometrics stop
            // this request, since the key is generated to be invalidated by new enrollment.
            if (this.$request.invalidateOnBiometricChange) {
                KeystoreFacade keystoreFacade = this.this$0.keystoreFacade;
                if (keystoreFacade == null) {
                    throw new Exception("BiometricKeystoreFacade required for " + this.$request + ", but is not available");
                }
                // Reads the existing key (made at sign-in) without making a new one; null when there is none.
                SecretKey key = keystoreFacade.getOrCreateKey(false);
                Cipher cipher = null;
                if (key != null) {
                    Cipher newCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                    Intrinsics.checkNotNullExpressionValue(newCipher, "getInstance(...)");
                    // Initialising the cipher is where an invalidated key fails. That exception,
                    // like the ones below, is rethrown unchecked and ends the coroutine without
                    // showing the prompt.
                    newCipher.init(1, key);
                    cipher = newCipher;
                }
                if (cipher != null) {
                    BiometricPrompt.CryptoObject cryptoObject = new BiometricPrompt.CryptoObject(cipher);
                    BiometricPrompt.PromptInfo promptInfo = this.$promptInfo;
                    this.$activePrompt.authenticate(promptInfo, cryptoObject);
                } else {
                    // No key means none has been generated yet, so such a request fails here until
                    // KeystoreFacade.generateNewKey stores one.
                    throw new Exception("Unable to get Cipher - is biometric authentication configured on the device?");
                }
            } else {
                this.$activePrompt.authenticate(this.$promptInfo);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
