/*
 * Function reference that closes the menu and opens a ContentUrl on the receiving
 * NavigationMenuViewModel. It is used for the search item.
 */
package app.binding;

import renvitro.ContentUrl;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationLinkOpener extends FunctionReferenceImpl implements Function1 {
    public NavigationLinkOpener(final int i, final Object obj, final Class cls, final String str, final String str2, final int i2) {
        super(i, obj, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(final Object obj) {
        final ContentUrl p0 = (ContentUrl) obj;
        Intrinsics.checkNotNullParameter(p0, "p0");
        final NavigationMenuViewModel navigationMenuViewModel = (NavigationMenuViewModel) this.receiver;
        // Clearing isLoading before navigating matches the order used by openLink.
        navigationMenuViewModel.isLoading.setValue(Boolean.FALSE);
        navigationMenuViewModel.navigator.invoke(p0);
        return Unit.INSTANCE;
    }
}
