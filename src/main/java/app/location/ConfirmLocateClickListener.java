/*
 * Handles a dialog button press by parsing the session's URL and routing it. A content link goes
 * to the session's errorCallback as a content request, and an API path goes to the launcher as a
 * hello or locate-site request with no parameters. A URL that fails to parse, or that matches none
 * of these, does nothing.
 */
package app.location;

import android.content.DialogInterface;

import app.api.HelloApiRequest;
import app.api.LocateSiteApiRequest;
import app.content.ContentRequest;
import app.dependencies.EventHandler;
import http.HttpRequest;
import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;
import kotlin.text.StringsKt;

public final class ConfirmLocateClickListener implements DialogInterface.OnClickListener {
    public final LocateSiteSession owner;
    public final String url;

    public ConfirmLocateClickListener(LocateSiteSession locateSiteSession, String url) {
        this.owner = locateSiteSession;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        LocateSiteSession locateSiteSession = this.owner;
        EventHandler launcher = locateSiteSession.launcher;
        String url = this.url;
        ContentUrl externalLoginResult = ExternalLoginSupport.parse(url);
        if (externalLoginResult != null) {
            // The content-link check comes first, so a content link is never matched against the
            // API paths.
            if (externalLoginResult.isContentLink()) {
                // The HTTP request is built from the raw URL, not from the parsed link's target.
                locateSiteSession.errorCallback.invoke(new ContentRequest(externalLoginResult, new HttpRequest(url, null, null, 30), null, null, null, 124));
                return;
            }
            String path = externalLoginResult.getPath();
            // Suffix matching is case-sensitive, so a path ending in /kurogo/Hello.json matches
            // neither check and nothing is launched.
            if (path != null && StringsKt.endsWith(path, "/kurogo/hello.json", false)) {
                launcher.invoke(new HelloApiRequest(null));
                return;
            }
            String path2 = externalLoginResult.getPath();
            if (path2 != null && StringsKt.endsWith(path2, "/kurogo/locatesite.json", false)) {
                launcher.invoke(new LocateSiteApiRequest(null));
            }
        }
    }
}
