/*
 * Collects three one-argument functions chosen by kind. Kind 0 writes the user and navigation
 * menus of a menus response as one JSON object. It builds each menu's section list through
 * MenuSectionJsonMapper and JsonListDecoder.buildObjectNode, and adds the search form and footer
 * only when they are present. Kind 1 reads the second value of result details, and any other kind
 * tests whether a list has more than one element. Only kind 0 can raise a checked
 * JsonProcessingException, which is rethrown unchecked.
 */
package app.api;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import extensions.JsonListDecoder;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import text.MenuSectionJsonMapper;

public final class NavigationSerializer implements Function1 {
    // 0: serializes the menus to JSON, 1: reads the second value of the result details,
    // otherwise: tells whether a list holds more than one element
    public final int kind;

    public NavigationSerializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    MenusApiResponse menusApiResponse = (MenusApiResponse) obj;
                    String str;
                    // A null response yields null, while a response with neither menu yields the
                    // JSON text {}.
                    if (menusApiResponse != null) {
                        NavigationMenuApiResponse navigationMenu = menusApiResponse.navigationMenu;
                        ObjectMapper objectMapper = new ObjectMapper();
                        ObjectNode createObjectNode = objectMapper.createObjectNode();
                        UserMenuApiResponse userMenu = menusApiResponse.userMenu;
                        // The user and navigation blocks are independent, and either one is left
                        // out when its menu is null.
                        if (userMenu != null) {
                            ObjectNode putObject = createObjectNode.putObject("user");
                            putObject.put("title", userMenu.title);
                            putObject.put("image", userMenu.iconUrl);
                            ArrayNode putArray = putObject.putArray("sections");
                            List<MenuSection> menuSections = userMenu.menuSections;
                            // The list is presized to the number of sections; the default of 10
                            // applies only to iterables that are not collections.
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(menuSections, 10));
                            for (MenuSection menuSection : menuSections) {
                                // Each section is mapped by a fresh MenuSectionJsonMapper of kind
                                // 1, and the resulting nodes are added in list order.
                                arrayList.add(JsonListDecoder.buildObjectNode(new MenuSectionJsonMapper(menuSection, 1)));
                            }
                            putArray.addAll(arrayList);
                            // ObjectNode keeps insertion order, so titleOpen and titleClose appear
                            // after the sections in the output.
                            putObject.put("titleOpen", userMenu.openLabel);
                            putObject.put("titleClose", userMenu.closeLabel);
                        }
                        if (navigationMenu != null) {
                            ObjectNode putObject2 = createObjectNode.putObject("navigation");
                            putObject2.put("title", navigationMenu.title);
                            putObject2.put("image", navigationMenu.iconUrl);
                            ArrayNode putArray2 = putObject2.putArray("sections");
                            List<MenuSection> menuSections2 = navigationMenu.menuSections;
                            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(menuSections2, 10));
                            for (MenuSection menuSection2 : menuSections2) {
                                arrayList2.add(JsonListDecoder.buildObjectNode(new MenuSectionJsonMapper(menuSection2, 1)));
                            }
                            putArray2.addAll(arrayList2);
                            MenuSearchInput searchInput = navigationMenu.searchInput;
                            if (searchInput != null) {
                                // The search form is built as a separate node and attached with
                                // set, which replaces any existing siteSearchForm; it is omitted
                                // when the menu has no search input.
                                ObjectNode searchForm = new ObjectMapper().createObjectNode();
                                searchForm.put("actionURL", searchInput.actionUrl);
                                searchForm.put("textInputName", searchInput.name);
                                searchForm.put("textInputPlaceholder", searchInput.placeholder);
                                putObject2.set("siteSearchForm", searchForm);
                            }
                            MenuFooter menuFooter = navigationMenu.menuFooter;
                            if (menuFooter != null) {
                                // Likewise, the footer appears only when the menu has one, and its
                                // height is written as given.
                                ObjectNode footer = new ObjectMapper().createObjectNode();
                                footer.put("html", menuFooter.html);
                                footer.put("siteText", menuFooter.siteText);
                                footer.put("siteTextURL", menuFooter.siteUrl);
                                footer.put("height", menuFooter.height);
                                putObject2.set("footer", footer);
                            }
                            putObject2.put("titleOpen", navigationMenu.openLabel);
                            putObject2.put("titleClose", navigationMenu.closeLabel);
                        }
                        str = objectMapper.writeValueAsString(createObjectNode);
                    } else {
                        str = null;
                    }
                    return str;
                }
                case 1:
                    // The details object is read without a null check and its second value is
                    // returned as is.
                    return ((ApiResult.Details) obj).second;
                default:
                    // Lists of zero or one element give false; ["a", "b"] gives true.
                    return ((List) obj).size() > 1;
            }
        } catch (JsonProcessingException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
