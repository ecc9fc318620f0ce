/*
 * Parses site configuration JSON text into a SiteConfigApiResponse. The text is parsed and checked
 * as a siteconfig command, then the optional theme block of the response object drives a
 * SiteTheme: each color comes from a theme key when present and otherwise from a resource default.
 * Without a theme block every part comes from resource defaults and a font size of 16. The navbar
 * image, navigation group links and two flags are then read from the response object.
 */
package app.api;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import app.resources.ResourceProvider;
import app.theme.BrowserControlState;
import app.theme.NavbarColors;
import app.theme.NavigationStyle;
import app.theme.SectionHeaderStyle;
import app.theme.SiteTheme;
import app.theme.TabBarColors;
import app.theme.ToolbarStyle;
import app.usermenu.model.UserMenuSection;
import app.util.JsonValues;
import extensions.JsonListDecoder;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SiteConfigParser implements Function1 {
    /**
     * Only its resourceProvider is used, and it is read on every invoke, so each parse uses the
     * provider the sequencer holds at that moment.
     */
    public final ApiSequencer owner;

    public SiteConfigParser(ApiSequencer apiSequencer) {
        this.owner = apiSequencer;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        ResourceProvider resourceProvider = this.owner.resourceProvider;
        // Fails fast without a provider; every color, drawable and dimension below comes from it.
        Intrinsics.checkNotNullParameter(resourceProvider, "resourceProvider");
        JsonNode root = JsonListDecoder.parse(str);
        // The command name is checked against siteconfig before any field is read.
        ApiResponseException.CommandValidator.validate(root, "siteconfig");
        JsonNode jsonNode = root.get("response");
        // A missing response object throws here, so every later lookup can dereference it.
        Intrinsics.checkNotNull(jsonNode);
        JsonNode jsonNode2 = jsonNode.get("theme");
        SiteTheme siteTheme;
        if (jsonNode2 != null) {
            // The font size comes from base_font_size, with 16 given for both fallback arguments.
            // This value feeds both ToolbarStyle builds and the SiteTheme.
            int intOr = JsonValues.getIntOr(jsonNode2.get("base_font_size"), 16, 16);
            int color = resourceProvider.getColor(2131099683);
            // findValue searches the whole theme subtree for body_background_color, while the
            // other lookups only look at direct keys of the theme node.
            int colorOr = JsonValues.getColorOr(jsonNode2.findValue("body_background_color"), color);
            int color2 = resourceProvider.getColor(2131099719);
            int color3 = resourceProvider.getColor(2131099726);
            int color4 = resourceProvider.getColor(2131099720);
            // Each resource default is passed in alongside the key, so an absent key leaves that
            // default as the color.
            int color5 = JsonValues.getColor(jsonNode2, color2, "navbar_background_color");
            int color6 = JsonValues.getColor(jsonNode2, color3, "navbar_text_color");
            int color7 = JsonValues.getColor(jsonNode2, color4, "navbar_secondary_color");
            String str16 = JsonListDecoder.getString("navbar_icon_style", jsonNode2);
            // The icon style stays null when navbar_icon_style is absent.
            NavbarColors navbarColors = new NavbarColors(color5, color6, color7, str16 != null ? str16 : null);
            int color8 = resourceProvider.getColor(2131099727);
            int color9 = resourceProvider.getColor(2131099731);
            int color10 = resourceProvider.getColor(2131099730);
            int color11 = resourceProvider.getColor(2131099732);
            int color12 = resourceProvider.getColor(2131099728);
            int color13 = resourceProvider.getColor(2131099729);
            // Newer tab bar keys first, older "focal/nonfocal" keys as fallback
            int tabBarBackground = JsonValues.getColor(jsonNode2, color8, "tab_bar_background_color", "nonfocal_background_color");
            int tabBarBorder = JsonValues.getColor(jsonNode2, color9, "tab_bar_border_color", "focal_border_color");
            int tabBarItemSelected = JsonValues.getColor(jsonNode2, color10, "tab_bar_item_selected_color", "nonfocal_link_color");
            int tabBarItem = JsonValues.getColor(jsonNode2, color11, "tab_bar_item_color", "nonfocal_secondary_text_color");
            int tabBarBadgeBackground = JsonValues.getColor(jsonNode2, color12, "tab_bar_badge_background_color");
            int tabBarBadgeText = JsonValues.getColor(jsonNode2, color13, "tab_bar_badge_text_color");
            // Argument order is background, border, selected item, item, badge background, badge
            // text, the same order as the lookups above.
            TabBarColors tabBarColors = new TabBarColors(tabBarBackground, tabBarBorder, tabBarItemSelected, tabBarItem, tabBarBadgeBackground, tabBarBadgeText);
            // The toolbar style is derived from the theme node and font size, and its fields seed
            // the user menu section below.
            ToolbarStyle toolbarStyle = ToolbarStyle.Factory.fromTheme(resourceProvider, jsonNode2, intOr);
            int color14 = resourceProvider.getColor(2131099721);
            int navmenuColor = JsonValues.getColorOr(jsonNode2.get("navmenu_list_background_color"), color14);
            Drawable drawable = resourceProvider.getDrawable(welbemex.kurogo.R.drawable.kgo_user_menu_background);
            // MULTIPLY combines the drawable's pixels with the list background color, so the
            // drawable keeps its shading but takes the theme tint.
            drawable.setColorFilter(new PorterDuffColorFilter(navmenuColor, PorterDuff.Mode.MULTIPLY));
            int dimension = resourceProvider.getDimension(2131361840);
            // The header style gets the same dimension in its first and third places, with 4 in
            // the others. Every other argument copies a toolbarStyle field, with textSize last
            // here.
            UserMenuSection userMenuSection = new UserMenuSection(drawable, new SectionHeaderStyle(dimension, 4, dimension, 4), toolbarStyle.contentPadding, toolbarStyle.textColor, toolbarStyle.secondaryTextColor, toolbarStyle.linkColor, toolbarStyle.backgroundColor, toolbarStyle.borderColor, toolbarStyle.iconColor, toolbarStyle.alpha, toolbarStyle.disabledAlpha, toolbarStyle.leadingGroup, toolbarStyle.trailingGroup, toolbarStyle.textSize);
            // A second style is built from the same inputs rather than reusing the first. Note
            // that NavigationStyle takes textSize before alpha, unlike UserMenuSection.
            ToolbarStyle toolbarStyle2 = ToolbarStyle.Factory.fromTheme(resourceProvider, jsonNode2, intOr);
            NavigationStyle navigationStyle = new NavigationStyle(toolbarStyle2.contentPadding, toolbarStyle2.textColor, toolbarStyle2.secondaryTextColor, toolbarStyle2.linkColor, toolbarStyle2.backgroundColor, toolbarStyle2.borderColor, toolbarStyle2.iconColor, toolbarStyle2.textSize, toolbarStyle2.alpha, toolbarStyle2.disabledAlpha, toolbarStyle2.leadingGroup, toolbarStyle2.trailingGroup);
            int color15 = resourceProvider.getColor(2131099715);
            int color16 = resourceProvider.getColor(2131099717);
            int color17 = resourceProvider.getColor(2131099716);
            int color18 = resourceProvider.getColor(2131099718);
            int color19 = resourceProvider.getColor(2131099719);
            // The first four browser colors all read navbar_text_color with different resource
            // defaults. So when that key is present they all take its color, and only when it is
            // absent do they differ.
            int browserColor1 = JsonValues.getColor(jsonNode2, color15, "navbar_text_color");
            int browserColor2 = JsonValues.getColor(jsonNode2, color16, "navbar_text_color");
            int browserColor3 = JsonValues.getColor(jsonNode2, color17, "navbar_text_color");
            int browserColor4 = JsonValues.getColor(jsonNode2, color18, "navbar_text_color");
            int browserColor5 = JsonValues.getColor(jsonNode2, color19, "navbar_background_color");
            String str8 = JsonListDecoder.getString("navbar_icon_style", jsonNode2);
            // The icon style is read again here and is null when absent, as for the navbar colors.
            BrowserControlState browserControlState = new BrowserControlState(browserColor1, browserColor2, browserColor3, browserColor4, browserColor5, str8 != null ? str8 : null);
            // Arguments are body background, font size, navbar, tab bar, user menu, navigation and
            // browser controls.
            siteTheme = new SiteTheme(colorOr, intOr, navbarColors, tabBarColors, userMenuSection, navigationStyle, browserControlState);
        } else {
            // Without a theme block, each color uses the same resource default that the themed
            // branch falls back on, and both icon styles are null.
            int color24 = resourceProvider.getColor(2131099683);
            int color25 = resourceProvider.getColor(2131099719);
            int color26 = resourceProvider.getColor(2131099726);
            int color27 = resourceProvider.getColor(2131099720);
            NavbarColors navbarColors2 = new NavbarColors(color25, color26, color27, (String) null);
            int color28 = resourceProvider.getColor(2131099727);
            int color29 = resourceProvider.getColor(2131099731);
            int color30 = resourceProvider.getColor(2131099730);
            int color31 = resourceProvider.getColor(2131099732);
            int color32 = resourceProvider.getColor(2131099728);
            int color33 = resourceProvider.getColor(2131099729);
            TabBarColors tabBarColors2 = new TabBarColors(color28, color29, color30, color31, color32, color33);
            // The user menu section and toolbar style come from their factories, with the toolbar
            // built at size 16 to match the SiteTheme below.
            UserMenuSection create = UserMenuSection.Factory.create(resourceProvider);
            ToolbarStyle create2 = ToolbarStyle.Factory.create(resourceProvider, 16);
            NavigationStyle navigationStyle2 = new NavigationStyle(create2.contentPadding, create2.textColor, create2.secondaryTextColor, create2.linkColor, create2.backgroundColor, create2.borderColor, create2.iconColor, create2.textSize, create2.alpha, create2.disabledAlpha, create2.leadingGroup, create2.trailingGroup);
            int color34 = resourceProvider.getColor(2131099715);
            int color35 = resourceProvider.getColor(2131099717);
            int color36 = resourceProvider.getColor(2131099716);
            int color37 = resourceProvider.getColor(2131099718);
            int color38 = resourceProvider.getColor(2131099719);
            BrowserControlState browserControlState2 = new BrowserControlState(color34, color35, color36, color37, color38, (String) null);
            siteTheme = new SiteTheme(color24, 16, navbarColors2, tabBarColors2, create, navigationStyle2, browserControlState2);
        }
        // May be null when navbarImage is absent; no default is applied.
        String string = JsonListDecoder.getString("navbarImage", jsonNode);
        JsonNode jsonNode3 = jsonNode.get("navigationGroupLinks");
        // navigationGroupLinks is required; a missing key throws here.
        Intrinsics.checkNotNullExpressionValue(jsonNode3, "get(...)");
        // Each link is mapped to a key and value pair by DeviceJsonMapper kind 1 and collected
        // into a map. With duplicate keys the later pair wins.
        Map map = MapsKt.toMap((Iterable) JsonListDecoder.mapList(jsonNode3, new DeviceJsonMapper(1)));
        Boolean hasNavigationBar = JsonListDecoder.getBoolean("siteHomeHasNavigationBar", jsonNode);
        // Defaults to false when siteHomeHasNavigationBar is absent.
        boolean z2 = hasNavigationBar != null ? hasNavigationBar.booleanValue() : false;
        // Only an explicit true enables the indicator; absent, null or false all give false.
        boolean equals = Intrinsics.areEqual(JsonListDecoder.getBoolean("showTestTargetIndicator", jsonNode), Boolean.TRUE);
        return new SiteConfigApiResponse(siteTheme, string, map, z2, equals);
    }
}
