/*
 * Starts downloads of requested content. startDownload takes the URL from the request and, when
 * there is one, passes it with this downloader to StartDownloadCoroutine.launch, reporting only
 * whether a download was started. The scope, download manager facade, result handler and snackbar
 * helper are held for that launched work, and the context is kept as the application context.
 */
package app.content;

import android.content.Context;
import app.download.DownloadManagerFacade;
import app.download.DownloadResultHandler;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import snackbar.SnackbarHelper;

public final class ContentDownloader {
    public final Context appContext;
    public final DownloadManagerFacade downloadManager;
    public final CoroutineScope scope;
    public final DownloadResultHandler resultHandler;
    public final SnackbarHelper snackbars;

    public ContentDownloader(Context context, CoroutineScope coroutineScope,
                                DownloadManagerFacade downloadManagerFacade, DownloadResultHandler downloadResultHandler, SnackbarHelper snackbarHelper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(downloadManagerFacade, "downloadManagerFacade");
        Intrinsics.checkNotNullParameter(downloadResultHandler, "downloadResultHandler");
        Intrinsics.checkNotNullParameter(snackbarHelper, "snackbarHelper");
        this.scope = coroutineScope;
        this.downloadManager = downloadManagerFacade;
        this.resultHandler = downloadResultHandler;
        this.snackbars = snackbarHelper;
        // The application context lives as long as the process, so holding it does not keep a
        // shorter-lived context such as an activity alive.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }

    public final boolean startDownload(ContentRequest contentRequest) {
        Intrinsics.checkNotNullParameter(contentRequest, "contentRequest");
        String url = contentRequest.url.getUrl();
        // A request whose URL resolves to null starts nothing and reports false.
        if (url == null) {
           return false;
        }
        // True means only that the launch was made; the download's own success or failure is not
        // known at this point.
        StartDownloadCoroutine.launch(this, url);
        return true;
    }
}
