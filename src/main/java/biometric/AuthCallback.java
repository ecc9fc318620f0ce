/*
 * Turns BiometricPrompt callbacks into BiometricChallenger.AuthResult values and hands them to one
 * caller-supplied function. An error is passed on only when its id is in
 * ChallengeIssuer.ERROR_CODES, mapped to an ErrorCode with the platform message attached. A single
 * failed attempt is reported as UNKNOWN and also cancels the issuer's active prompt. Success
 * reports the shared Success instance.
 */
package biometric;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import androidx.biometric.BiometricPrompt;

public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final Function1<BiometricChallenger.AuthResult, Unit> callback;
    /**
     * Used here only to cancel the active prompt after a failed attempt.
     */
    public final ChallengeIssuer challenger;

    public AuthCallback(Function1<? super BiometricChallenger.AuthResult, Unit> callback, ChallengeIssuer challenger) {
        super();
        // The narrowing cast holds because this class only ever passes AuthResult values to
        // invoke.
        this.callback = (Function1<BiometricChallenger.AuthResult, Unit>) callback;
        this.challenger = challenger;
    }

    @Override
    public void onAuthenticationError(int errorId, CharSequence errString) {
        BiometricChallenger.AuthResult.Error.ErrorCode errorCode;
        Intrinsics.checkNotNullParameter(errString, "errString");
        // Ids outside the set produce no callback at all, so the caller hears nothing for them.
        // For example, id 2 is dropped, while ids 4, 8 and 14 fall through to OTHER.
        if (ChallengeIssuer.ERROR_CODES.contains(Integer.valueOf(errorId))) {
            if (errorId == 1) {
                errorCode = BiometricChallenger.AuthResult.Error.ErrorCode.BIOMETRIC_HARDWARE_UNAVAILABLE;
            } else if (errorId != 3) {
                if (errorId != 5) {
                    if (errorId != 7) {
                        // Ids 7 and 9 both end as LOCKOUT, and 10 and 13 both as
                        // CHALLENGE_DECLINED.
                        switch (errorId) {
                            case 9:
                                errorCode = BiometricChallenger.AuthResult.Error.ErrorCode.LOCKOUT;
                                break;
                            case 10:
                            case 13:
                                errorCode = BiometricChallenger.AuthResult.Error.ErrorCode.CHALLENGE_DECLINED;
                                break;
                            case 11:
                                errorCode = BiometricChallenger.AuthResult.Error.ErrorCode.NOT_ENROLLED_IN_BIOMETRIC;
                                break;
                            case 12:
                                errorCode = BiometricChallenger.AuthResult.Error.ErrorCode.NO_BIOMETRIC_HARDWARE;
                                break;
                            default:
                                errorCode = BiometricChallenger.AuthResult.Error.ErrorCode.OTHER;
                                break;
                        }
                    } else {
                        errorCode = BiometricChallenger.AuthResult.Error.ErrorCode.LOCKOUT;
                    }
                } else {
                    errorCode = BiometricChallenger.AuthResult.Error.ErrorCode.SYSTEM_CANCELED;
                }
            } else {
                errorCode = BiometricChallenger.AuthResult.Error.ErrorCode.TIMEOUT;
            }
            this.callback.invoke(new BiometricChallenger.AuthResult.Error(errorCode, errString));
        }
    }

    @Override
    public void onAuthenticationFailed() {
        // A rejected attempt ends the whole challenge: the caller gets UNKNOWN with no message,
        // then the prompt is cancelled and the issuer forgets it.
        this.callback.invoke(new BiometricChallenger.AuthResult.Error(BiometricChallenger.AuthResult.Error.ErrorCode.UNKNOWN, null));
        this.challenger.cancelChallenge();
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // The AuthenticationResult, including any CryptoObject, is not passed on; the caller
        // learns only that authentication succeeded.
        this.callback.invoke(BiometricChallenger.AuthResult.Success.INSTANCE);
    }
}
