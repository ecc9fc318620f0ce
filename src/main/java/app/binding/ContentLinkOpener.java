/*
 * Function reference that, given a ContentUrl, marks the receiving NavigationMenuViewModel as not
 * loading and hands the URL to its navigator. It repeats the body of openLink.
 */
package app.binding;

import renvitro.ContentUrl;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ContentLinkOpener extends FunctionReferenceImpl implements Function1 {
    public ContentLinkOpener(final int i, final Object obj, final Class cls, final String str, final String str2, final int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(final Object obj) {
        final ContentUrl p0 = (ContentUrl) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        final NavigationMenuViewModel liveDataVar = (NavigationMenuViewModel) this.receiver;
        // The flag is cleared before the navigator runs, so observers of isLoading see false even
        // if the navigator throws.
        liveDataVar.isLoading.setValue(Boolean.FALSE);
        liveDataVar.navigator.invoke(p0);
        return Unit.INSTANCE;
    }
}
