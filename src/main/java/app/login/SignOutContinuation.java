/*
 * Holds the suspended state of ExplicitLogoutCommand.signOutAndAddReturnUrlToMap between
 * suspension points. It keeps that method's attributes map and return URL, plus the result and
 * step label it resumes with.
 */
package app.login;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.LinkedHashMap;

@DebugMetadata(c = "welbemex.kurogo.login.ExplicitLogoutCommand", f = "ExplicitLogoutCommand.kt", l = {55}, m = "signOutAndAddReturnUrlToMap")
public final class SignOutContinuation extends ContinuationImpl {
    public LinkedHashMap attributes;
    public String returnUrl;
    public final ExplicitLogoutCommand host;

    public Object result;
    public int resumeLabel;
    public SignOutContinuation(ExplicitLogoutCommand host, ContinuationImpl continuation) {
        super(continuation);
        this.host = host;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption, so signOutAndAddReturnUrlToMap can
        // tell it apart from a first call.
        this.resumeLabel |= Integer.MIN_VALUE;
        // Only the host and this continuation are passed; the other arguments are null.
        return ExplicitLogoutCommand.signOutAndAddReturnUrlToMap(this.host, null, null, this);
    }
}
