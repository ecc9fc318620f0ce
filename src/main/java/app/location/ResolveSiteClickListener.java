/*
 * On a dialog button press, parses the session's URL and sends a hello or locate-site API request
 * to the session launcher when the path ends in the matching suffix. Anything else, including a
 * URL that fails to parse, is ignored.
 */
package app.location;

import android.content.DialogInterface;

import app.api.HelloApiRequest;
import app.api.LocateSiteApiRequest;
import app.dependencies.EventHandler;
import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;
import kotlin.text.StringsKt;

/**
 * Like the confirm listener, but API requests carry the link's query parameters, and content links get no
 * special case.
 */
public final class ResolveSiteClickListener implements DialogInterface.OnClickListener {
    public final LocateSiteSession owner;
    public final String url;

    public ResolveSiteClickListener(LocateSiteSession locateSiteSession, String url) {
        this.owner = locateSiteSession;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        EventHandler launcher = this.owner.launcher;
        ContentUrl externalLoginResult = ExternalLoginSupport.parse(this.url);
        if (externalLoginResult != null) {
            String path = externalLoginResult.getPath();
            // The hello suffix is checked first and returns on a match, and matching is
            // case-sensitive. For example, a path ending in /kurogo/locatesite.json fails this
            // check and launches a locate-site request carrying the parsed parameters.
            if (path != null && StringsKt.endsWith(path, "/kurogo/hello.json", false)) {
                launcher.invoke(new HelloApiRequest(externalLoginResult.getParameters()));
                return;
            }
            String path2 = externalLoginResult.getPath();
            if (path2 != null && StringsKt.endsWith(path2, "/kurogo/locatesite.json", false)) {
                launcher.invoke(new LocateSiteApiRequest(externalLoginResult.getParameters()));
            }
        }
    }
}
