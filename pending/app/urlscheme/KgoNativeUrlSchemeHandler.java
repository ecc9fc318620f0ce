package app.urlscheme;

import kotlin.jvm.internal.Intrinsics;

import L4.F_2;
import L4.h0_2;

import app.content.ContentRequest;
import app.content.ContentRequestHandler;
import app.content.ContentRequestResult;
import app.content.FailureReason;
import app.dependencies.DependencyProvider;
import app.log.Logger;
import app.menu.MenuClickReference;
import app.request.CoroutineLauncher;

import extensions.SetUtils;

/**
 * Handles kgonative urls whose command is "resetserver" or "viewinsettings"; any other command
 * yields Failed with an Unhandled reason.
 */
public final class KgoNativeUrlSchemeHandler implements ContentRequestHandler {

    public final DependencyProvider resetHandler;

    public final F_2 coroutineScope;

    public final MenuClickReference settingsStore;

    public KgoNativeUrlSchemeHandler(h0_2 coroutineScope, DependencyProvider resetHandler, MenuClickReference settingsStore ) {
        this.coroutineScope = coroutineScope;
        this.resetHandler = resetHandler;
        this.settingsStore = settingsStore;
    }

    @Override
    public boolean canHandle(ContentRequest contentRequest) {
        boolean canHandle = SetUtils.matchesScheme(this, contentRequest, "kgonative");
        Logger.INSTANCE.log("canHandleContentRequest: " + canHandle);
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
            CoroutineLauncher.launch(coroutineScope, null, null, new ViewSettingsCoroutine(this, null), 3);
            return ContentRequestResult.Handled.INSTANCE;
        }
        return new ContentRequestResult.Failed(request, FailureReason.Unhandled.INSTANCE);
    }

}
