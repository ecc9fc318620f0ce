/*
 * Holds one set of display values for the site. Colors start from the app's color resources and
 * sizes from fixed numbers; loadFromJson then overlays any values present in the server's theme
 * JSON. The static listener list and main-thread handler are shared with SiteManager, which posts
 * a ThemeUpdateNotifier through the handler after restoring a theme.
 */
package app.site;

import app.util.JsonValues;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import welbemex.kurogo.application.KurogoApplication;

/**
 * Class for storing the current state of the theme used in the site, such as colors.
 *
 */
public final class SiteTheme {

    /**
     * Interface to implement for an Activity or Fragment to be able to be notified of a theme change
     */
    public interface ThemeListener {
        /**
         * Called whenever the theme changes
         */
        public void onSiteThemeUpdated();
    }

    /**
     * Registered ThemeListeners, held through weak references.
     */
    public static final ArrayList<WeakReference<ThemeListener>> themeListeners = new ArrayList<>();

    /**
     * Bound to the main looper, so anything posted through it, such as a ThemeUpdateNotifier, runs
     * on the UI thread whichever thread posts it.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int navbarBackgroundColor;
    /**
     * Not set by the constructor, so it stays 0 until the JSON supplies "navbar_text_color".
     */
    public int navbarTextColor;
    /**
     * Starts at 0; loadFromJson passes this current value as the fallback when parsing
     * "navbar_text_size".
     */
    public int navbarTextSize;
    public int bodyBackgroundColor;
    public int baseFontSize;
    public int standardPadding;
    public int navmenuBackgroundColor;
    public int navmenuBorderColor;
    public int navmenuLinkColor;
    public int navmenuLinkSelectedColor;
    public int navmenuListBackgroundColor;
    public int navmenuTextColor;
    public int navmenuSecondaryTextColor;
    /**
     * Stays null unless the JSON contains a non-null "navbar_icon_style".
     */
    public String navbarIconStyle;
    public int fullscreenLoaderBackgroundColor;
    public int fullscreenLoaderForegroundColor;


    /**
     * Default constructor. Sets the default theme colors from the app's color resources
     * and fixed default sizes.
     */
    public SiteTheme() {
        // Needs KurogoApplication.instance to be set before any SiteTheme is created; the getTheme
        // restore paths create one each time they run.
        Resources res = KurogoApplication.instance.getResources();

        //noinspection deprecation
        this.navbarBackgroundColor = res.getColor(2131099719);
        this.navmenuBackgroundColor = res.getColor(2131099721);
        this.navmenuBorderColor = res.getColor(2131099722);
        this.navmenuLinkColor = res.getColor(2131099723);
        this.navmenuLinkSelectedColor = res.getColor(2131099724);
        // Starts as the same color as navmenuBackgroundColor.
        this.navmenuListBackgroundColor = res.getColor(2131099721);
        this.navmenuTextColor = res.getColor(2131099726);
        this.navmenuSecondaryTextColor = res.getColor(2131099725);
        this.fullscreenLoaderBackgroundColor = res.getColor(2131099714);
        this.fullscreenLoaderForegroundColor = res.getColor(2131099684);
        this.bodyBackgroundColor = res.getColor(2131099683);

        // baseFontSize is later passed to parseSize for standard padding and navbar text size.
        this.baseFontSize = 16;
        this.standardPadding = 12;
    }

    /**
     * Loads information from a Jackson JSON node/tree structure and stores non-null style information
     * @param jsonSiteTheme Jackson JSON node object representing theme data
     */
    public final void loadFromJson(JsonNode jsonSiteTheme) {
        // Only the body background is nested under "styles". Every other key is read from the top
        // level of the node.
        JsonNode nodeData = jsonSiteTheme.get("styles");
        if (nodeData != null && !nodeData.isNull()) {
            // findValue searches the whole "styles" subtree and returns the first match at any
            // depth, or null when the key is absent.
            nodeData = nodeData.findValue("body_background_color");
            if (nodeData != null && !nodeData.isNull()) {
                // The current color is passed as the fallback argument, so each field keeps its
                // previous value unless a new one is parsed.
                this.bodyBackgroundColor = JsonValues.parseColor(nodeData, this.bodyBackgroundColor);
            }
        }

        nodeData = jsonSiteTheme.get("navbar_background_color");
        if (nodeData != null && !nodeData.isNull()) {
            this.navbarBackgroundColor = JsonValues.parseColor(nodeData, this.navbarBackgroundColor);
        }
        nodeData = jsonSiteTheme.get("navbar_text_color");
        if(nodeData != null && !nodeData.isNull()) {
            this.navbarTextColor = JsonValues.parseColor(nodeData, this.navbarTextColor);
        }
        nodeData = jsonSiteTheme.get("navbar_icon_style");
        if(nodeData != null && !nodeData.isNull()) {
            this.navbarIconStyle = nodeData.asText("light");
        }
        nodeData = jsonSiteTheme.get("navmenu_background_color");
        if (nodeData != null && !nodeData.isNull()) {
            this.navmenuBackgroundColor = JsonValues.parseColor(nodeData, this.navmenuBackgroundColor);
        }
        nodeData = jsonSiteTheme.get("navmenu_border_color");
        if (nodeData != null && !nodeData.isNull()) {
            this.navmenuBorderColor = JsonValues.parseColor(nodeData, this.navmenuBorderColor);
        }
        nodeData = jsonSiteTheme.get("navmenu_footer_text_color");
        if (nodeData != null && nodeData.isNull()) {
            // The footer text color is parsed but not stored
            JsonValues.parseColor(nodeData, 0);
        }
        nodeData = jsonSiteTheme.get("navmenu_link_color");
        if(nodeData != null && !nodeData.isNull()) {
            this.navmenuLinkColor = JsonValues.parseColor(nodeData, this.navmenuLinkColor);
        }
        nodeData = jsonSiteTheme.get("navmenu_link_selected_color");
        if(nodeData != null && !nodeData.isNull()) {
            this.navmenuLinkSelectedColor = JsonValues.parseColor(nodeData, this.navmenuLinkSelectedColor);
        }
        nodeData = jsonSiteTheme.get("navmenu_list_background_color");
        if(nodeData != null && !nodeData.isNull()) {
            this.navmenuListBackgroundColor = JsonValues.parseColor(nodeData, this.navmenuListBackgroundColor);
        }
        nodeData = jsonSiteTheme.get("navmenu_text_color");
        if(nodeData != null && !nodeData.isNull()) {
            this.navmenuTextColor = JsonValues.parseColor(nodeData, this.navmenuTextColor);
        }
        nodeData = jsonSiteTheme.get("navmenu_secondary_text_color");
        if(nodeData != null && !nodeData.isNull()) {
            this.navmenuSecondaryTextColor = JsonValues.parseColor(nodeData, this.navmenuSecondaryTextColor);
        }
        nodeData = jsonSiteTheme.get("fullscreen_loader_background_color");
        if(nodeData != null && !nodeData.isNull()) {
            this.fullscreenLoaderBackgroundColor = JsonValues.parseColor(nodeData, this.fullscreenLoaderBackgroundColor);
        }
        nodeData = jsonSiteTheme.get("fullscreen_loader_foreground_color");
        if(nodeData != null && !nodeData.isNull()) {
            this.fullscreenLoaderForegroundColor = JsonValues.parseColor(nodeData, this.fullscreenLoaderForegroundColor);
        }
        // This must stay above the next two size steps, which receive the baseFontSize set here;
        // moving it below them would hand them the old base size.
        nodeData = jsonSiteTheme.get("base_font_size");
        if(nodeData != null && !nodeData.isNull()) {
            // The current value serves both as the fallback and as the base argument.
            this.baseFontSize = JsonValues.parseSize(nodeData, this.baseFontSize, this.baseFontSize);
        }
        nodeData = jsonSiteTheme.get("standard_padding");
        if(nodeData != null && !nodeData.isNull()) {
            this.standardPadding = JsonValues.parseSize(nodeData, this.standardPadding, this.baseFontSize);
        }
        nodeData = jsonSiteTheme.get("navbar_text_size");
        if(nodeData != null && !nodeData.isNull()) {
            this.navbarTextSize = JsonValues.parseSize(nodeData, this.navbarTextSize, this.baseFontSize);
        }

    }

}
