/*
 * Maps the navigation config to a list of toolbar image URLs. A Tabbed config gives one entry per
 * tab, parsed from that tab's navBarImage, in tab order. Any other config gives a single entry
 * parsed from the fallback URL. Every entry is whatever fromUrl returns, so any one may be null.
 * invoke builds a fresh instance per call, and nothing suspends.
 */
package app.content;

import app.api.NavigationConfig;
import app.api.TabInfo;
import app.api.Tabbed;
import renvitro.ExternalLoginSupport;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$toolbarImageUrls$2", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class ToolbarImageUrlMapper extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public String fallbackUrl;
    public NavigationConfig navigationConfig;

    public ToolbarImageUrlMapper(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ToolbarImageUrlMapper ToolbarImageUrlMapper = new ToolbarImageUrlMapper(3, (Continuation) obj3);
        // The argument order differs from the field order: the first argument is the config and
        // the second is the fallback URL.
        ToolbarImageUrlMapper.fallbackUrl = (String) obj2;
        ToolbarImageUrlMapper.navigationConfig = (NavigationConfig) obj;
        return ToolbarImageUrlMapper.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        String fallbackUrl = (String) this.fallbackUrl;
        NavigationConfig navigationConfig = (NavigationConfig) this.navigationConfig;
        // A null config is not Tabbed, so it takes the single-fallback branch.
        if (navigationConfig instanceof Tabbed) {
            List<TabInfo> tabInfos = ((Tabbed) navigationConfig).tabInfos;
            // Sized to the tab count; an empty tab list yields an empty list rather than the
            // fallback.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(tabInfos, 10));
            Iterator it = tabInfos.iterator();
            while (it.hasNext()) {
                arrayList.add(ExternalLoginSupport.fromUrl(((TabInfo) it.next()).navBarImage));
            }
            return arrayList;
        }
        // A one-element list even when the fallback parses to null, e.g. a null fallback gives a
        // list holding one null.
        return CollectionsKt.listOf(ExternalLoginSupport.fromUrl(fallbackUrl));
    }
}
