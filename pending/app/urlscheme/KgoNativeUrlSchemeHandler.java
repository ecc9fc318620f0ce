package app.urlscheme;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import app.content.ContentRequest;
import app.content.ContentRequestHandler;
import app.content.ContentRequestResult;
import app.content.FailureReason;
import app.dependencies.DependencyProvider;
import timber.log.Timber;
import app.menu.MenuClickReference;

import extensions.SetUtils;

/**
 * Handles kgonative urls whose command is "resetserver" or "viewinsettings"; any other command
 * yields Failed with an Unhandled reason.
 */
public final class KgoNativeUrlSchemeHandler implements ContentRequestHandler {

    public final DependencyProvider resetHandler;

    public final CoroutineScope coroutineScope;

    public final MenuClickReference settingsStore;

    public KgoNativeUrlSchemeHandler(GlobalScope coroutineScope, DependencyProvider resetHandler, MenuClickReference settingsStore ) {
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
    public ContentRequestResult handle(ContentRequest request) {
        String command = request.getUrl().getCommand();
        if ( Intrinsics.areEqual(command, "resetserver") ) {
            // Reset runs synchronously before Handled is returned.
            resetHandler.reset();
            return ContentRequestResult.Handled.INSTANCE;
        } else if (Intrinsics.areEqual(command, "viewinsettings")) {
            // Settings are shown asynchronously in the stored scope, so Handled is returned before
            // that work finishes.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ViewSettingsCoroutine(this, null));
            return ContentRequestResult.Handled.INSTANCE;
        }
        return new ContentRequestResult.Failed(request, FailureReason.Unhandled.INSTANCE);
    }

}
