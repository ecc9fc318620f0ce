package app.api;

import android.webkit.WebView;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import sites.SiteGroup;
import extensions.JsonListDecoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Function object with three unrelated behaviors chosen by kind. Kind 0 reads siteConfigApiHash
 * from a success result, kind 1 turns a site group JSON entry into a SiteGroup, and any other kind
 * moves a WebView forward. The no-argument constructor gives kind 0.
 */
public final class SiteMapper implements Function1 {
    public final int kind;

    /** The site config hash extractor (kind 0). */
    public SiteMapper() {
        this(0);
    }

    public SiteMapper(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument must be an ApiResult.SuccessResult, or the cast throws; the hash
                // may be whatever that result holds, including null.
                String str = ((ApiResult.SuccessResult) obj).siteConfigApiHash;
                return str;
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                // The entry key becomes the trimmed group identifier, so a key such as " north "
                // yields "north".
                String obj2 = StringsKt.trim((String) entry.getKey()).toString();
                String string = JsonListDecoder.getString("title", (JsonNode) entry.getValue());
                SiteGroup.Coordinates coordinates = null;
                // The title is trimmed too, and stays null when absent.
                String str2 = string != null ? StringsKt.trim(string).toString() : null;
                JsonNode jsonNode = ((JsonNode) entry.getValue()).get("location");
                if (jsonNode != null) {
                    // Coordinates are built only when location has both lat and lon. For example,
                    // a location holding lat 48.1, lon 11.5 and altitude 520 gives
                    // Coordinates(48.1, 11.5, 520.0). A location missing either lat or lon leaves
                    // coordinates null.
                    if (!jsonNode.has("lat") || !jsonNode.has("lon")) {
                        jsonNode = null;
                    }
                    if (jsonNode != null) {
                        Double lat = JsonListDecoder.getDouble("lat", jsonNode);
                        // Both keys were confirmed present above, so this check fails only if the
                        // helper gives null for a key that exists.
                        Intrinsics.checkNotNull(lat);
                        double doubleValue = lat;
                        Double lon = JsonListDecoder.getDouble("lon", jsonNode);
                        Intrinsics.checkNotNull(lon);
                        double doubleValue2 = lon;
                        // Altitude stays a nullable Float and is passed through as read.
                        Float altitude = JsonListDecoder.getFloat("altitude", jsonNode);
                        coordinates = new SiteGroup.Coordinates(doubleValue, doubleValue2, altitude);
                    }
                }
                return new SiteGroup(obj2, str2, coordinates);
            default:
                WebView webView = (WebView) obj;
                // Android requires WebView calls on the UI thread, and this body does not switch
                // threads itself.
                Intrinsics.checkNotNullParameter(webView, "$this$runOnUiThread");
                // Navigates only the given view and returns Unit, with no check that forward
                // history exists.
                webView.goForward();
                return Unit.INSTANCE;
        }
    }
}
