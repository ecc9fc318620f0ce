/*
 * Runs the sign-out choice of the biometric prompt. It reads the logout token stored for a key in
 * the global preferences and parses it into a URL. If both the URL and the host's logoutCallback
 * exist, the URL is handed to that callback. Otherwise a coroutine clears the stored logout token
 * for the key. It depends on LoginSessionHandler.init having run and fails like the handler when
 * it has not.
 */
package app.login;

import android.content.SharedPreferences;

import app.auth2.AppConfig;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import renvitro.ContentUrl;

import renvitro.ExternalLoginSupport;

import java.util.Arrays;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

public final class LogoutTokenLoader implements Function0 {
    public final LoginHost owner;
    public final String userKey;

    public LogoutTokenLoader(LoginHost owner, String userKey) {
        this.owner = owner;
        this.userKey = userKey;
    }

    @Override
    public final Object invoke() {
        LoginHost this_ = this.owner;
        String userKey = this.userKey;

                this_.getClass();
                // The same guard and message as LoginSessionHandler.handleLoginResponse.
                if (!LoginSessionHandler.initialized) {
                    throw sneakyThrow(new Exception("Call init() first to initialize this object with dependencies"));
                }
                if (LoginSessionHandler.preferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("getGlobalPreferences");
                    throw null;
                }
                SharedPreferences global = AppConfig.getGlobalPreferences();

                Object[] args = new Object[1];

                args[0] = userKey;
                // The key format matches the one LoginSessionHandler writes. For example, key u1
                // reads logout-token-u1.
                String format = String.format("logout-token-%s", Arrays.copyOf(args, 1));
                String string = global.getString(format, null);

                String str = null;
                if (string != null) {
                    ExternalLoginSupport.INSTANCE.getClass();
                    // A token that does not parse gives no URL, which leads to the clearing branch
                    // below.
                    ContentUrl parse = ExternalLoginSupport.parse(string);
                    str = parse != null ? parse.getUrl() : null;
                }

                Function1 function1 = this_.logoutCallback;
                // A missing callback and a missing URL are handled alike:
                // ClearLogoutTokenCoroutine for this key is launched in the host's scope.
                if (function1 == null || str == null) {
                    BuildersKt.launch(this_.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearLogoutTokenCoroutine(userKey, null));
                } else {
                    function1.invoke(str);
                }

                return Unit.INSTANCE;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
