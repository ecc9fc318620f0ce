/*
 * Handles urls with the kgonative scheme by reading the command from the url and dispatching on
 * it. The command resetserver runs the supplied reset function synchronously, and viewinsettings
 * launches a ViewSettingsCoroutine on the given scope without waiting for it. Any other command,
 * including a null one, yields a Failure marked Unhandled.
 */
package app.urlscheme;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import app.content.ContentRequest;
import handler.ContentRequestHandler;
import result.ContentResult;
import result.LoadError;
import kotlin.jvm.functions.Function0;
import timber.log.Timber;
import kotlin.jvm.functions.Function1;

import extensions.SetUtils;

public final class KgoNativeUrlSchemeHandler implements ContentRequestHandler {

    public final Function0 resetHandler;

    public final CoroutineScope coroutineScope;

    /**
     * handle never calls this function directly; it can only be reached through this instance,
     * which is passed to ViewSettingsCoroutine.
     */
    public final Function1 settingsStore;

    public KgoNativeUrlSchemeHandler(GlobalScope coroutineScope, Function0 resetHandler, Function1 settingsStore ) {
        this.coroutineScope = coroutineScope;
        this.resetHandler = resetHandler;
        this.settingsStore = settingsStore;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        boolean canHandle = SetUtils.matchesScheme(this, contentRequest, "kgonative");
        Timber.d("canHandleContentRequest: " + canHandle);
        return canHandle;
    }

    @Override
    public ContentResult handle(ContentRequest request) {
        String command = request.getUrl().getCommand();
        // Intrinsics.areEqual accepts a null command, which then falls through to the Failure
        // result. Matching is case-sensitive, so a command such as ResetServer is not recognised.
        if ( Intrinsics.areEqual(command, "resetserver") ) {
            resetHandler.invoke();
            return ContentResult.Handled.INSTANCE;
        } else if (Intrinsics.areEqual(command, "viewinsettings")) {
            // launch returns at once, so Handled is reported before the settings coroutine has
            // run. EmptyCoroutineContext adds nothing to the scope's own context.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewSettingsCoroutine(this, null));
            return ContentResult.Handled.INSTANCE;
        }
        return new ContentResult.Failure(request, LoadError.Unhandled.INSTANCE);
    }

}
