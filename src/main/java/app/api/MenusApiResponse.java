/*
 * Parses the menus JSON into a user menu and a navigation menu, either of which may be null, and
 * wraps them in a value type that compares and hashes both. The parser handles the user key first
 * and the navigation key second. Both menus use MenuSectionParser for their sections and one
 * shared empty list for missing sections. The two differ in one rule: a user menu with no sections
 * is discarded, while a navigation menu is kept with an empty section list.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import extensions.JsonListDecoder;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

public final class MenusApiResponse {
    public final UserMenuApiResponse userMenu;
    public final NavigationMenuApiResponse navigationMenu;

    public MenusApiResponse(UserMenuApiResponse userMenu, NavigationMenuApiResponse navigationMenu) {
        this.userMenu = userMenu;
        this.navigationMenu = navigationMenu;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenusApiResponse) || !Intrinsics.areEqual(this.userMenu, ((MenusApiResponse) other).userMenu) || !Intrinsics.areEqual(this.navigationMenu, ((MenusApiResponse) other).navigationMenu)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        UserMenuApiResponse userMenuApiResponse = this.userMenu;
        int i = 0;
        int result = userMenuApiResponse == null ? 0 : userMenuApiResponse.hashCode();
        NavigationMenuApiResponse navigationMenuApiResponse = this.navigationMenu;
        if (navigationMenuApiResponse != null) {
            i = navigationMenuApiResponse.hashCode();
        }
        // A null menu counts as 0. The user menu's hash is multiplied by 31 before the navigation
        // hash is added, so swapping the two menus changes the result.
        return (result * 31) + i;
    }

    @Override
    public final String toString() {
        return "MenusApiResponse(userMenuApiResponse=" + this.userMenu + ", navigationMenuApiResponse=" + this.navigationMenu + ")";
    }

    public static final class MenusResponseParser {
        public static MenusApiResponse parse(JsonNode json) {
            JsonNode userMenuJson = json.get("user");
            EmptyList emptyList = EmptyList.INSTANCE;
            NavigationMenuApiResponse navigationMenuApiResponse = null;
            UserMenuApiResponse userMenuApiResponse;
            if (userMenuJson != null) {
                // A present value that JsonListDecoder.isObject rejects gives a null user menu
                // rather than an error.
                if (!JsonListDecoder.isObject(userMenuJson)) {
                    userMenuJson = null;
                }
                if (userMenuJson != null) {
                    Iterable<JsonNode> sectionsJson = userMenuJson.get("sections");
                    List sections;
                    if (sectionsJson != null) {
                        // Same construction as in MenuSectionParser: the capacity is 10 because a
                        // JsonNode is not a Collection.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sectionsJson, 10));
                        sections = arrayList;
                        for (JsonNode menuSectionJsonNode : sectionsJson) {
                            Intrinsics.checkNotNull(menuSectionJsonNode);
                            arrayList.add(MenuSection.MenuSectionParser.parse(menuSectionJsonNode));
                        }
                    } else {
                        sections = null;
                    }
                    // A missing sections key is treated like an empty one, so it also ends in a
                    // null user menu.
                    if (sections == null) {
                        sections = emptyList;
                    }
                    // a user menu without sections is not shown
                    if (sections.isEmpty()) {
                        sections = null;
                    }
                    if (sections != null) {
                        String title = JsonListDecoder.getString("title", userMenuJson);
                        // A missing title becomes an empty string, while the icon, the labels and
                        // the badge flag stay null when absent.
                        String titleOrEmpty = title == null ? "" : title;
                        String iconUrl = JsonListDecoder.getString("image", userMenuJson);
                        String openLabel = JsonListDecoder.getString("titleOpen", userMenuJson);
                        String closeLabel = JsonListDecoder.getString("titleClose", userMenuJson);
                        Boolean showUnreadMessageCountBadges = JsonListDecoder.getBoolean("showUnreadMessageCountBadges", userMenuJson);
                        userMenuApiResponse = new UserMenuApiResponse(titleOrEmpty, iconUrl, sections, openLabel, closeLabel, showUnreadMessageCountBadges);
                    } else {
                        userMenuApiResponse = null;
                    }
                } else {
                    userMenuApiResponse = null;
                }
            } else {
                userMenuApiResponse = null;
            }
            // Parsed independently of the user menu, so either menu can be null while the other is
            // present.
            JsonNode navigationMenuJson = json.get("navigation");
            if (navigationMenuJson != null) {
                if (!JsonListDecoder.isObject(navigationMenuJson)) {
                    navigationMenuJson = null;
                }
                if (navigationMenuJson != null) {
                    if (!JsonListDecoder.isObject(navigationMenuJson)) {
                        navigationMenuJson = null;
                    }
                    if (navigationMenuJson != null) {
                        String stringS = JsonListDecoder.getString("title", navigationMenuJson);
                        String title = stringS == null ? "" : stringS;
                        String iconUrl = JsonListDecoder.getString("image", navigationMenuJson);
                        Iterable<JsonNode> sectionsJson = navigationMenuJson.get("sections");
                        ArrayList arrayList;
                        if (sectionsJson != null) {
                            arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(sectionsJson, 10));
                            for (JsonNode menuSectionJsonNode : sectionsJson) {
                                Intrinsics.checkNotNull(menuSectionJsonNode);
                                arrayList.add(MenuSection.MenuSectionParser.parse(menuSectionJsonNode));
                            }
                        } else {
                            arrayList = null;
                        }
                        // Unlike the user menu, a navigation menu with no sections is still built,
                        // with an empty list.
                        List menuSections = arrayList == null ? emptyList : arrayList;
                        JsonNode searchInputJson = navigationMenuJson.get("siteSearchForm");
                        MenuSearchInput searchInput;
                        if (searchInputJson != null) {
                            // An explicit JSON null means no search input, the same as a missing
                            // key. Any other node builds one, even when all three strings are
                            // null.
                            if (searchInputJson.isNull()) {
                                searchInputJson = null;
                            }
                            if (searchInputJson != null) {
                                String actionUrl = JsonListDecoder.getString("actionURL", searchInputJson);
                                String name = JsonListDecoder.getString("textInputName", searchInputJson);
                                String placeholder = JsonListDecoder.getString("textInputPlaceholder", searchInputJson);
                                searchInput = new MenuSearchInput(actionUrl, name, placeholder);
                            } else {
                                searchInput = null;
                            }
                        } else {
                            searchInput = null;
                        }
                        JsonNode footerJson = navigationMenuJson.get("footer");
                        MenuFooter menuFooter;
                        if (footerJson != null) {
                            String html = JsonListDecoder.getString("html", footerJson);
                            String siteText = JsonListDecoder.getString("siteText", footerJson);
                            String siteTextUrl = JsonListDecoder.getString("siteTextURL", footerJson);
                            JsonNode heightJson = JsonListDecoder.getNode("height", footerJson);
                            // Jackson's asInt converts the node: 40 or "40" gives 40, while text
                            // that is not a number, such as "auto", gives 0. When getNode returns
                            // null, height stays null.
                            Integer height = heightJson != null ? Integer.valueOf(heightJson.asInt()) : null;
                            // Built before the emptiness check below, so all footer fields are
                            // read even for a footer that is then dropped. For example, siteText "
                            // " with no html is dropped, while html "<p>x</p>" alone keeps the
                            // footer.
                            menuFooter = new MenuFooter(html, siteText, siteTextUrl, height);
                            // a footer without text and without html is dropped
                            if ((siteText == null || StringsKt.isBlank(siteText)) && (html == null || StringsKt.isBlank(html))) {
                                menuFooter = null;
                            }
                        } else {
                            menuFooter = null;
                        }
                        String openLabel = JsonListDecoder.getString("titleOpen", navigationMenuJson);
                        String closeLabel = JsonListDecoder.getString("titleClose", navigationMenuJson);
                        // Open and close labels may be null; the title was already defaulted to an
                        // empty string.
                        navigationMenuApiResponse = new NavigationMenuApiResponse(title, iconUrl, menuSections, searchInput, menuFooter, openLabel, closeLabel);
                    }
                }
            }
            // Either menu may be null; both are null when neither key held a usable menu.
            return new MenusApiResponse(userMenuApiResponse, navigationMenuApiResponse);
        }
    }
}
