/*
 * Value type for one menu section, with MenuSectionParser turning a JSON section object into it
 * together with the MenuLink list under its links key. The parser reads the id, type and heading
 * strings and builds one MenuLink for each element of links. When links is absent it falls back to
 * an empty list, so parsed sections never hold null entries. MenusResponseParser calls it once for
 * each element of a menu's sections.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import extensions.JsonListDecoder;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MenuSection {
    public final String id;
    public final String type;
    public final String heading;
    /**
     * Declared as Object, but the constructor only accepts a List of MenuLink. equals and hashCode
     * call it directly, so it must not be null.
     */
    public final Object menuEntries;

    public MenuSection(String id, String type, String heading, List<MenuLink> menuEntries) {
        this.id = id;
        this.type = type;
        this.heading = heading;
        this.menuEntries = menuEntries;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuSection) || !Intrinsics.areEqual(this.id, ((MenuSection) other).id) || !Intrinsics.areEqual(this.type, ((MenuSection) other).type) || !Intrinsics.areEqual(this.heading, ((MenuSection) other).heading) || !this.menuEntries.equals(((MenuSection) other).menuEntries)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.id;
        int i = 0;
        int ii = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.type;
        int i2 = (ii + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.heading;
        if (str3 != null) {
            i = str3.hashCode();
        }
        // The entries' List.hashCode is added last, after the three string fields have been
        // combined and multiplied by 31.
        return this.menuEntries.hashCode() + ((i2 + i) * 31);
    }

    @Override
    public final String toString() {
        // Prints the entries under the label links.
        return "MenuSection(id=" + this.id + ", type=" + this.type + ", heading=" + this.heading + ", links=" + this.menuEntries + ")";
    }

    public static final class MenuSectionParser {
        public static MenuSection parse(JsonNode json) {
            String sectionId = JsonListDecoder.getString("id", json);
            String sectionType = JsonListDecoder.getString("type", json);
            String utils = JsonListDecoder.getString("heading", json);
            // get returns null only when the key is missing. An explicit JSON null is still a
            // node, and iterating a node with no children yields nothing, which gives an empty
            // ArrayList rather than EmptyList.
            Iterable<JsonNode> jsonNodes = json.get("links");
            List listL = null;
            if (jsonNodes != null) {
                // A JsonNode is not a Collection, so collectionSizeOrDefault always returns the
                // default capacity of 10 here.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(jsonNodes, 10));
                ArrayList arrayList2 = arrayList;
                for (JsonNode linkNode : jsonNodes) {
                    // Fails fast with NullPointerException if iteration yields a null element.
                    Intrinsics.checkNotNull(linkNode);
                    String linkId = JsonListDecoder.getString("id", linkNode);
                    String linkTitle = JsonListDecoder.getString("title", linkNode);
                    String linkSubtitle = JsonListDecoder.getString("subtitle", linkNode);
                    String linkUrl = JsonListDecoder.getString("url", linkNode);
                    String linkIconUrl = JsonListDecoder.getString("image", linkNode);
                    String linkIconDescription = JsonListDecoder.getString("imageAlt", linkNode);
                    arrayList2.add(new MenuLink(linkId, linkTitle, linkSubtitle, linkUrl, linkIconUrl, linkIconDescription));
                }
                listL = arrayList;
            }
            if (listL == null) {
                // The shared empty list stands in for a missing links key.
                listL = EmptyList.INSTANCE;
            }
            return new MenuSection(sectionId, sectionType, utils, listL);
        }
    }
}
