/*
 * Packs three unrelated callbacks into one function object, chosen by kind, and each uses the
 * captured value differently: a list of site groups, a dialog fragment or the application. Kind 0
 * turns one entry of a "sites" JSON object into a Site and links it to its group. Kind 1 handles a
 * back press inside a modal, and the remaining kind configures Koin at start-up.
 */
package app.api;

import java.util.List;
import java.util.Map;

import app.dependencies.EntryPointKoinModules;
import kotlin.jvm.internal.Intrinsics;
import com.fasterxml.jackson.databind.JsonNode;
import kotlin.Unit;
import extensions.JsonListDecoder;
import kotlin.jvm.functions.Function1;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;
import app.contentdialog.ModalDependencies;
import app.contentdialog.ContentDialogFragment;
import welbemex.kurogo.application.KurogoApplication;
import org.koin.core.module.Module;
import sites.Site;
import sites.SiteGroup;
import kotlin.text.StringsKt;

public final class ApiRequestsLambda implements Function1 {
    // 0: builds a Site from a "sites" entry, 1: back press in a modal, otherwise: Koin start-up
    public final int kind;
    /**
     * Its type depends on kind, and invoke casts it without checking, so a mismatch fails with a
     * ClassCastException.
     */
    public final Object captured;

    public ApiRequestsLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        Object match = null;
        switch (this.kind) {
            case 0: {
                List siteGroups = (List) this.captured;
                Map.Entry entry = (Map.Entry) obj;
                String key = (String) entry.getKey();
                JsonNode value = (JsonNode) entry.getValue();
                String groupId = JsonListDecoder.getString("sitegroup", value);
                // The group id is trimmed before matching, so a "sitegroup" of " news " finds the
                // group whose id is "news"; a missing value stays null.
                String trimmedGroupId = groupId != null ? StringsKt.trim(groupId).toString() : null;
                // The first group with an equal id wins. With no match, or with a null id against
                // groups whose ids are non-null, the site gets a null group.
                for (Object group : siteGroups) {
                    if (Intrinsics.areEqual(((SiteGroup) group).id, trimmedGroupId)) {
                        match = group;
                        break;
                    }
                }
                SiteGroup siteGroup = (SiteGroup) match;
                String title = JsonListDecoder.getString("title", value);
                String rootUrl = JsonListDecoder.getString("rootURL", value);
                String homeUrl = JsonListDecoder.getString("homeURL", value);
                // The entry's key becomes the site's identifier; title and URLs may be null when
                // the JSON lacks them.
                return new Site(key, title, siteGroup, rootUrl, homeUrl);
            }
            case 1: {
                ContentDialogFragment fragment = (ContentDialogFragment) this.captured;
                ModalDependencies modalDependencies = fragment.modalDependencies;
                // modalDependencies is read without a null check, so it must be set before any
                // back press reaches the modal.
                modalDependencies.backHandler.handleBack();
                fragment.dismissModal();
                return Unit.INSTANCE;
            }
            default: {
                KurogoApplication application = (KurogoApplication) this.captured;
                KoinApplication koinApplication = (KoinApplication) obj;
                // The Android context is registered before the modules are loaded, so definitions
                // in those modules can resolve it.
                KoinExtKt.androidContext(koinApplication, application);
                List<Module> modules = EntryPointKoinModules.allModules;
                // Module loading is timed only when INFO logging is on.
                koinApplication.modules(modules);
                return Unit.INSTANCE;
            }
        }
    }
}
