/*
 * A one-argument callback whose meaning depends on kind. Kind 0 feeds location fixes into a
 * producer channel as success results. Any other kind turns a link event into a content request
 * for the progress presenter.
 */
package app.location;

import android.location.Location;

import app.content.ContentRequest;
import app.content.PipelineContentController;
import app.dependencies.KurogoComponents;
import kotlin.Unit;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
import kotlin.jvm.functions.Function1;
import http.HttpRequest;
import renvitro.ContentUrl;
import renvitro.ExternalLoginSupport;
import renvitro.LinkEvent;

public final class LocationCallbackHandler implements Function1 {
    public final int kind;
    public final Object owner;

    public LocationCallbackHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        ContentRequest contentRequest = null;
        switch (kind) {
            case 0:
                SendChannel sender = (ProducerScope) owner;
                Location location = (Location) value;
                // A null fix is dropped rather than sent, so from this path the channel only ever
                // receives SuccessResult values.
                if (location != null) {
                    LocationChannels.offer(sender, new LocationResult2.SuccessResult(location));
                }
                return Unit.INSTANCE;
            default:
                KurogoComponents entryPointDependencies2 = (KurogoComponents) owner;
                String url = ((LinkEvent) value).getUrl();
                if (url != null) {
                    ContentUrl externalLoginResult = ExternalLoginSupport.parse(url);
                    if (externalLoginResult != null) {
                        String targetUrl = externalLoginResult.getTargetUrl();
                        // Unlike the dialog listener, this builds the request from the parsed
                        // link's target URL rather than the raw link. When there is no target, no
                        // request is built.
                        contentRequest = targetUrl != null ? new ContentRequest(externalLoginResult, new HttpRequest(targetUrl, null, null, 30), null, null, null, 124) : null;
                    }
                    // Nothing is requested when the event has no URL, the URL does not parse, or
                    // the parsed link has no target.
                    if (contentRequest != null) {
                        PipelineContentController.requestContent(entryPointDependencies2.getProgressPresenter(), contentRequest);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
