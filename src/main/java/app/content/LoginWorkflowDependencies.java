/*
 * Holds what a login workflow needs: a login-state flow, a cancellation flow and seven other
 * collaborators. It is compared, hashed and printed field by field like a value type. Equality,
 * hash code and text also include the single LoginSessionHandler instance, which is not a field.
 * FilteringFlow in mode 0 casts its state to this type and gives it to the login-state mapper.
 */
package app.content;

import app.dependencies.KeyguardAuthHandler;
import app.dependencies.LazyValueGetter;
import app.dependencies.LoginResultPersistor;
import app.dependencies.ResolveStringDelegate;
import app.dependencies.SafeTaskProvider;
import app.login.LoginSessionHandler;
import app.login.LoginState;
import app.login.LogoutRequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class LoginWorkflowDependencies {
    /**
     * Passed in as a StateFlow but stored and exposed only as a plain Flow of login states.
     */
    public final Flow<LoginState> loginRequestState;
    public final Flow<?> cancellations;
    public final LazyValueGetter currentHello;
    public final LogoutRequestBuilder loginReferrerRepository;
    public final LoginResultPersistor generateNewBiometricKey;
    public final KeyguardAuthHandler loginTokenHandler;
    public final SafeTaskProvider deviceInformation;
    /**
     * Typed Object and compared with areEqual, although the constructor already rejects null.
     */
    public final Object logger;
    public final ResolveStringDelegate createRenviTro;

    /**
     * Only loginRequestState, loginReferrerRepository and logger are null-checked. equals and
     * hashCode call methods directly on cancellations, currentHello, generateNewBiometricKey,
     * loginTokenHandler, deviceInformation and createRenviTro, so those must be non-null for them.
     */
    public LoginWorkflowDependencies(final StateFlow loginRequestState, final Flow<?> cancellations, final LazyValueGetter currentHello, final LogoutRequestBuilder loginReferrerRepository, final LoginResultPersistor generateNewBiometricKey, final KeyguardAuthHandler loginTokenHandler, final SafeTaskProvider deviceInformation, final Object logger, final ResolveStringDelegate createRenviTro) {
        Intrinsics.checkNotNullParameter((Object)loginRequestState, "loginRequestState");
        Intrinsics.checkNotNullParameter((Object)loginReferrerRepository, "loginReferrerRepository");
        Intrinsics.checkNotNullParameter((Object)logger, "logger");
        this.loginRequestState = (Flow<LoginState>)loginRequestState;
        this.cancellations = cancellations;
        this.currentHello = currentHello;
        this.loginReferrerRepository = loginReferrerRepository;
        this.generateNewBiometricKey = generateNewBiometricKey;
        this.loginTokenHandler = loginTokenHandler;
        this.deviceInformation = deviceInformation;
        this.logger = logger;
        this.createRenviTro = createRenviTro;
    }

    @Override
    public final boolean equals(final Object o) {
        // The same reference is equal at once; an object of another type is never equal.
        if (this != o) {
            if (o instanceof LoginWorkflowDependencies) {
                final LoginWorkflowDependencies loginWorkflowDependencies = (LoginWorkflowDependencies)o;
                // The fields are compared in declaration order, and the first mismatch ends the
                // check. The LoginSessionHandler term compares the single instance with itself,
                // not with a value of either holder.
                if (Intrinsics.areEqual((Object)this.loginRequestState, (Object)loginWorkflowDependencies.loginRequestState) && this.cancellations.equals(loginWorkflowDependencies.cancellations) && this.currentHello.equals(loginWorkflowDependencies.currentHello) && Intrinsics.areEqual((Object)this.loginReferrerRepository, (Object)loginWorkflowDependencies.loginReferrerRepository) && LoginSessionHandler.INSTANCE.equals(LoginSessionHandler.INSTANCE) && this.generateNewBiometricKey.equals(loginWorkflowDependencies.generateNewBiometricKey) && this.loginTokenHandler.equals(loginWorkflowDependencies.loginTokenHandler) && this.deviceInformation.equals(loginWorkflowDependencies.deviceInformation) && Intrinsics.areEqual((Object)this.logger, (Object)loginWorkflowDependencies.logger) && this.createRenviTro.equals(loginWorkflowDependencies.createRenviTro)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Horner form: each step multiplies the running sum by 31 and adds the next part. The
        // parts run from loginRequestState, innermost, to createRenviTro, outermost, with the
        // LoginSessionHandler hash placed after loginReferrerRepository. int overflow wraps
        // silently.
        return this.createRenviTro.hashCode() + ((this.logger.hashCode() + ((this.deviceInformation.hashCode() + ((this.loginTokenHandler.hashCode() + ((this.generateNewBiometricKey.hashCode() + ((LoginSessionHandler.INSTANCE.hashCode() + ((this.loginReferrerRepository.hashCode() + ((this.currentHello.hashCode() + ((this.cancellations.hashCode() + (this.loginRequestState.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("LoginWorkflowDependencies(loginRequestState=");
        sb.append(this.loginRequestState);
        sb.append(", cancellations=");
        sb.append(this.cancellations);
        sb.append(", currentHello=");
        sb.append(this.currentHello);
        sb.append(", loginReferrerRepository=");
        sb.append(this.loginReferrerRepository);
        // The loginResultDataPersistor label prints LoginSessionHandler.INSTANCE, not a field of
        // this holder.
        sb.append(", loginResultDataPersistor=");
        sb.append(LoginSessionHandler.INSTANCE);
        sb.append(", generateNewBiometricKey=");
        sb.append(this.generateNewBiometricKey);
        sb.append(", loginTokenHandler=");
        sb.append((Object)this.loginTokenHandler);
        sb.append(", deviceInformation=");
        sb.append((Object)this.deviceInformation);
        sb.append(", logger=");
        sb.append(this.logger);
        sb.append(", createRenviTro=");
        sb.append((Object)this.createRenviTro);
        sb.append(')');
        return sb.toString();
    }
}
