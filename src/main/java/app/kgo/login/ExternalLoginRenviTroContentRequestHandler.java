/*
 * Starts an external login for a valid URL that carries the _kgologin_action parameter and that
 * LoginUiSupport does not treat as internal. handle checks and sets the presenter's
 * loginInProgress flag, then launches an ExternalLoginJob in the presenter's scope with the URL,
 * context and tracker. While the flag is set, a new request gets a Deferred result instead of a
 * second job. The presenter's collectors clear the flag again.
 */
package app.kgo.login;

import util.Diagnostics;

import android.content.Context;

import app.content.ContentRequest;

import dependencies.LoginTracker;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import renvitro.ContentUrl;
import timber.log.Timber;
import result.ContentResult;
import result.DeferReason;
import requesthandler.RequestHandler;
import loginui.LoginUiSupport;

public final class ExternalLoginRenviTroContentRequestHandler implements RequestHandler {
    public final ExternalLoginContentPresenter presenter;
    public final Context context;
    public final LoginTracker loginTracker;

    static {
        Diagnostics.logTag(23, "ExternalLoginRenviTroContentRequestHandler");
    }

    public ExternalLoginRenviTroContentRequestHandler(ExternalLoginContentPresenter presenter, Context context, LoginTracker loginTracker) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.presenter = presenter;
        this.context = context;
        this.loginTracker = loginTracker;
    }

    @Override
    public final boolean canHandle(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        ContentUrl contentUrl = contentRequest.url;
        // The internal-login test here is the exact negation of the one in
        // InternalLoginRenviTroContentRequestHandler, so that test splits action URLs between the
        // two handlers.
        boolean canHandleContentRequest = contentUrl.isValid()
                && contentUrl.hasParam("_kgologin_action")
                && !LoginUiSupport.isInternalLogin(contentUrl);
        Timber.d("canHandleContentRequest: " + canHandleContentRequest);
        return canHandleContentRequest;
    }

    @Override
    public final ContentResult handle(ContentRequest contentRequest) {
        ExternalLoginContentPresenter presenter = this.presenter;
        ContentUrl loginRenviTro = contentRequest.url;
        Context context = this.context;
        LoginTracker loginTracker = this.loginTracker;
        // Locking on the presenter makes reading and setting the flag a single step, so two
        // requests at once cannot both see false and both launch a job.
        synchronized (presenter) {
            Intrinsics.checkNotNullParameter(loginRenviTro, "loginRenviTro");
            Intrinsics.checkNotNullParameter(context, "context");
            // Only one external login at a time; further requests are deferred
            if (presenter.loginInProgress) {
                // The Deferred result carries the original request together with the InProgress
                // reason.
                return new ContentResult.Deferred(contentRequest, DeferReason.InProgress.INSTANCE);
            }
            presenter.loginInProgress = true;
            // The flag is set before the job starts; the presenter's collectors clear it, and so
            // does the user's return to the app without a login answer.
            BuildersKt.launch(presenter.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ExternalLoginJob(presenter, loginRenviTro, context, loginTracker, null));
        }
        // Handled is returned as soon as the job is launched, before the external login itself has
        // finished.
        return ContentResult.Handled.INSTANCE;
    }
}
