/*
 * Suspend lambda taking a badge configuration and an enabled flag. It yields the Disabled
 * configuration when the flag is false and otherwise the configuration unchanged. It never
 * suspends, so each call completes at once.
 */
package app.dependencies;

import viewmodel.BadgeConfiguration;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "welbemex.kurogo.dependencies.KurogoComponents$messageBadgeConfiguration$1", f = "KurogoComponents.kt", l = {}, m = "invokeSuspend")
public final class MessageBadgeConfigCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public BadgeConfiguration configuration;
    public boolean enabled;

    @Override
    public final Object invoke(Object configurationArg, Object enabledArg, Object continuationArg) {
        BadgeConfiguration badgeConfiguration = (BadgeConfiguration) configurationArg;
        boolean isEnabled = (Boolean) enabledArg;
        Continuation continuation = (Continuation) continuationArg;
        // A fresh instance per call keeps the two fields from being shared between concurrent
        // invocations.
        MessageBadgeConfigCollector messageBadgeConfigCollector = new MessageBadgeConfigCollector(3, continuation);
        messageBadgeConfigCollector.configuration = badgeConfiguration;
        messageBadgeConfigCollector.enabled = isEnabled;
        return messageBadgeConfigCollector.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure.
        ResultKt.throwOnFailure(obj);
        BadgeConfiguration badgeConfiguration = this.configuration;
        // Example: enabled true passes the given configuration through, while enabled false always
        // gives Disabled, whatever the configuration.
        return !this.enabled ? BadgeConfiguration.Disabled.INSTANCE : badgeConfiguration;
    }

    public MessageBadgeConfigCollector(int arg0, Continuation arg1) {
        super(arg0, arg1);
    }
}
