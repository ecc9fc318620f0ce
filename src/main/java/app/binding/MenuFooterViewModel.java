/*
 * Prepares a menu footer for display. It keeps the footer, its theme and its selection callback,
 * and works out once, in the constructor, the text to show, whether the footer can be clicked and
 * which text colour to use.
 */
package app.binding;

import app.api.MenuFooter;
import renvitro.ContentUrl;

import android.text.Html;
import android.text.Spanned;

import androidx.lifecycle.ViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MenuFooterViewModel extends ViewModel {

    public final MenuFooter footer;
    public final Function1<ContentUrl, Unit> onSelect;
    public final FooterTheme theme;
    public final Spanned text;
    public final boolean clickable;
    public final int textColor;

    public MenuFooterViewModel(ThemedMenuFooter args, Function1<? super ContentUrl, Unit> onSelect) {
        this.onSelect = (Function1<ContentUrl, Unit>) onSelect;
        footer = args.menuFooter;
        theme = args.theme;
        // 63 is FROM_HTML_MODE_COMPACT. The HTML is shown, else the site text; a footer with
        // neither gives null.
        Spanned it = footer.html != null ? Html.fromHtml(footer.html, 63) : footer.siteText != null ? Html.fromHtml(footer.siteText, 63) : null;
        text = it;
        clickable = footer.siteUrl != null;
        // Example: a footer whose siteUrl is set is clickable and uses the theme's linkColor. With
        // siteUrl null it is not clickable and uses textColor.
        textColor = clickable ? theme.linkColor : theme.textColor;

    }

}
