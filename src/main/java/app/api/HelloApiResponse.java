/*
 * Holds the parsed hello response, the server's description of the site: its URLs, version,
 * authentication settings, tab layout, modules, capabilities and API endpoints. Parser.parse
 * builds one from a JSON root, reading each section independently and leaving absent strings and
 * sections null. It substitutes DefaultNavigationConfig and empty lists, so parsed instances never
 * hold null in tabConfiguration, modules or capabilities, which equals and hashCode use without
 * null checks.
 */
package app.api;

import android.net.Uri;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.IntIterator;
import extensions.JsonListDecoder;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.RangesKt;

public final class HelloApiResponse {
    public final String appUrl;
    public final String appVersion;
    public final String authFailedUrl;
    /**
     * Null when the response has no "authentication" object.
     */
    public final Authentication authentication;
    public final String baseUrl;
    public final List<Capability> capabilities;
    public final String homeUrl;
    /**
     * Declared as Object but set from the List<Module> constructor argument.
     */
    public final Object modules;
    public final String siteAuthority;
    /**
     * Either a Tabbed list of tabs or DefaultNavigationConfig.INSTANCE when built by Parser.
     */
    public final NavigationConfig tabConfiguration;
    /**
     * Null when the response has no "apiEndpoints" object.
     */
    public final ApiEndpoints apiEndpoints;

    /**
     * Only navigationConfig is null-checked here; modules and capabilities are stored as given but
     * must not be null, because equals and hashCode dereference them directly.
     */
    public HelloApiResponse(String appVersion, String appUrl, String baseUrl, String homeUrl, String siteAuthority, String authFailedUrl, Authentication authentication, NavigationConfig navigationConfig, List<Module> modules, List<Capability> capabilities, ApiEndpoints apiEndpoints) {
        Intrinsics.checkNotNullParameter(navigationConfig, "tabConfiguration");
        this.appVersion = appVersion;
        this.appUrl = appUrl;
        this.baseUrl = baseUrl;
        this.homeUrl = homeUrl;
        this.siteAuthority = siteAuthority;
        this.authFailedUrl = authFailedUrl;
        this.authentication = authentication;
        this.tabConfiguration = navigationConfig;
        this.modules = modules;
        this.capabilities = capabilities;
        this.apiEndpoints = apiEndpoints;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof HelloApiResponse) {
                HelloApiResponse helloApiResponse = (HelloApiResponse) obj;
                // Fields are compared in declaration order and the first mismatch ends the check;
                // the nullable ones use a null-aware comparison, while modules and capabilities
                // use their lists' equals.
                if (!Intrinsics.areEqual(this.appVersion, helloApiResponse.appVersion) || !Intrinsics.areEqual(this.appUrl, helloApiResponse.appUrl) || !Intrinsics.areEqual(this.baseUrl, helloApiResponse.baseUrl) || !Intrinsics.areEqual(this.homeUrl, helloApiResponse.homeUrl) || !Intrinsics.areEqual(this.siteAuthority, helloApiResponse.siteAuthority) || !Intrinsics.areEqual(this.authFailedUrl, helloApiResponse.authFailedUrl) || !Intrinsics.areEqual(this.authentication, helloApiResponse.authentication) || !Intrinsics.areEqual(this.tabConfiguration, helloApiResponse.tabConfiguration) || !this.modules.equals(helloApiResponse.modules) || !this.capabilities.equals(helloApiResponse.capabilities) || !Intrinsics.areEqual(this.apiEndpoints, helloApiResponse.apiEndpoints)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * The same 31-multiplier fold over all eleven fields in declaration order, adding 0 for each
     * nullable field that is null.
     */
    public final int hashCode() {
        int i = 0;
        String appVersion = this.appVersion;
        int i1 = (appVersion == null ? 0 : appVersion.hashCode()) * 31;
        String appUrl = this.appUrl;
        int i2 = (i1 + (appUrl == null ? 0 : appUrl.hashCode())) * 31;
        String baseUrl = this.baseUrl;
        int i3 = (i2 + (baseUrl == null ? 0 : baseUrl.hashCode())) * 31;
        String homeUrl = this.homeUrl;
        int i4 = (i3 + (homeUrl == null ? 0 : homeUrl.hashCode())) * 31;
        String siteAuthority = this.siteAuthority;
        int i5 = (i4 + (siteAuthority == null ? 0 : siteAuthority.hashCode())) * 31;
        String authFailedUrl = this.authFailedUrl;
        int i6 = (i5 + (authFailedUrl == null ? 0 : authFailedUrl.hashCode())) * 31;
        Authentication authentication = this.authentication;
        int i7 = (i6 + (authentication == null ? 0 : authentication.hashCode())) * 31;
        int i8 = (this.tabConfiguration.hashCode() + i7) * 31;
        int i9 = (this.modules.hashCode() + i8) * 31;
        int i10 = (this.capabilities.hashCode() + i9) * 31;
        ApiEndpoints apiEndpoints = this.apiEndpoints;
        return i10 + (apiEndpoints != null ? apiEndpoints.hashCode() : i);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("HelloApiResponse(appVersion=").append(this.appVersion).append(", appUrl=").append(this.appUrl).append(", baseUrl=");
        sb.append(this.baseUrl).append(", homeUrl=").append(this.homeUrl).append(", siteAuthority=");
        sb.append(this.siteAuthority).append(", authFailedUrl=").append(this.authFailedUrl).append(", authentication=");
        sb.append(this.authentication);
        sb.append(", tabConfiguration=");
        sb.append(this.tabConfiguration);
        sb.append(", modules=");
        sb.append(this.modules);
        sb.append(", capabilities=");
        sb.append(this.capabilities);
        sb.append(", apiEndpoints=");
        sb.append(this.apiEndpoints);
        sb.append(")");
        return sb.toString();
    }

    public static final class Parser {
        public static HelloApiResponse parse(JsonNode node) {
            String rootUrl = JsonListDecoder.getString("rootURL", node);
            String baseUrl;
            if (rootUrl != null) {
                baseUrl = rootUrl.replaceFirst("[/]+$", "");
            } else {
                baseUrl = null;
            }
            String appUrl = JsonListDecoder.getString("appURL", node);
            if (appUrl == null) {
                // Falls back to the scheme and authority of the root URL.
                appUrl = null;
                try {
                    Uri uri = Uri.parse(baseUrl);
                    appUrl = uri.getScheme() + "://" + uri.getAuthority();
                } catch (Throwable e) {
                }
            }
            String version = JsonListDecoder.getString("version", node);
            String homeUrl = JsonListDecoder.getString("homeURL", node);
            String authority = JsonListDecoder.getString("authority", node);
            String authFailedUrl = JsonListDecoder.getString("authfailedURL", node);
            JsonNode authNode = node.get("authentication");
            Authentication authentication;
            // Authentication is built only when the "authentication" object exists; inside it, a
            // missing "required" or "authenticated" reads as false through the null fallback, and
            // missing strings stay null.
            if (authNode != null) {
                Boolean required = JsonListDecoder.getBoolean("required", authNode);
                boolean isRequired = required != null ? required.booleanValue() : false;
                Boolean authenticated = JsonListDecoder.getBoolean("authenticated", authNode);
                boolean isAuthenticated = authenticated != null ? authenticated.booleanValue() : false;
                String authAuthority = JsonListDecoder.getString("authority", authNode);
                String authUrl = JsonListDecoder.getString("authURL", authNode);
                String authFailureUrl = JsonListDecoder.getString("authFailureURL", authNode);
                String externalLoginTokenUrl = JsonListDecoder.getString("externalLoginTokenAPI", authNode);
                authentication = new Authentication(isRequired, isAuthenticated, authAuthority, authUrl, authFailureUrl, externalLoginTokenUrl);
            } else {
                authentication = null;
            }
            JsonNode tabInfo = node.get("tabInfo");
            JsonNode tabsNode;
            if (tabInfo != null) {
                // A tabInfo without a "tabs" key leaves tabsNode null, which leads to the default
                // navigation below.
                tabsNode = tabInfo.get("tabs");
            } else {
                tabsNode = null;
            }
            ArrayList tabs;
            // A tab list is built only when tabInfo.tabs exists and is a JSON array; any other
            // shape ends with tabs null and the default navigation.
            if (tabsNode != null) {
                JsonNode tabsArray;
                if (tabsNode.isArray()) {
                    tabsArray = tabsNode;
                } else {
                    tabsArray = null;
                }
                if (tabsArray != null) {
                    // Walks indices 0 up to size minus 1 into a list presized to that count, so a
                    // three-element array yields three TabInfo entries in array order, each field
                    // read by key and possibly null.
                    IntProgression indices = RangesKt.until(0, tabsArray.size());
                    if (indices != null) {
                        int size = CollectionsKt.collectionSizeOrDefault(indices, 10);
                        tabs = new ArrayList<>(size);
                        Iterator iterator = indices.iterator();
                        while (((IntProgressionIterator) iterator).hasNext()) {
                            // tabsNode and tabsArray are the same node here, so indexing tabsNode
                            // reads the array checked above; checkNotNull guards each element
                            // before its fields are read.
                            JsonNode tabNode = tabsNode.get(((IntIterator) iterator).nextInt());
                            Intrinsics.checkNotNull(tabNode);
                            String id = JsonListDecoder.getString("id", tabNode);
                            String title = JsonListDecoder.getString("title", tabNode);
                            String tabRootUrl = JsonListDecoder.getString("rootURL", tabNode);
                            String iconType = JsonListDecoder.getString("iconType", tabNode);
                            String navbarImage = JsonListDecoder.getString("navbarImage", tabNode);
                            tabs.add(new TabInfo(id, title, tabRootUrl, iconType, navbarImage));
                        }
                    } else {
                        tabs = null;
                    }
                } else {
                    tabs = null;
                }
            } else {
                tabs = null;
            }
            // An empty tabs array still counts: it gives a Tabbed with no entries, not
            // DefaultNavigationConfig.
            NavigationConfig navigationConfig = tabs != null ? new Tabbed(tabs) : DefaultNavigationConfig.INSTANCE;
            Iterable moduleNodes = node.get("modules");
            ArrayList modules;
            if (moduleNodes != null) {
                modules = new ArrayList<>();
                // Each element of "modules" becomes a Module only when it has an "id", and
                // elements without one are skipped, so [{"id":"a"},{"parentId":"a"}] yields one
                // module; parentId may be null.
                for (JsonNode moduleNode : (Iterable<JsonNode>) moduleNodes) {
                    Intrinsics.checkNotNull(moduleNode);
                    String id = JsonListDecoder.getString("id", moduleNode);
                    Module module;
                    if (id != null) {
                        String parentId = JsonListDecoder.getString("parentId", moduleNode);
                        module = new Module(id, parentId);
                    } else {
                        module = null;
                    }
                    if (module != null) {
                        modules.add(module);
                    }
                }
            } else {
                modules = null;
            }
            EmptyList emptyList = EmptyList.INSTANCE;
            // A missing "modules" key gives the shared empty list, the same one used for
            // capabilities below, rather than null.
            List moduleList = modules == null ? emptyList : modules;
            JsonNode capabilitiesNode = JsonListDecoder.getChildNode("capabilities", node);
            List capabilities;
            if (capabilitiesNode != null) {
                // Each field of the capabilities object becomes one Capability through FROM_JSON,
                // so {"push":true,"map":false} gives push enabled and map disabled.
                capabilities = JsonListDecoder.mapNodes(capabilitiesNode, Capability.FROM_JSON);
            } else {
                capabilities = null;
            }
            List capabilityList = capabilities == null ? emptyList : capabilities;
            JsonNode endpointsNode = JsonListDecoder.getChildNode("apiEndpoints", node);
            ApiEndpoints apiEndpoints;
            // The endpoint keys are snake_case in the JSON, and each missing key leaves its
            // ApiEndpoints field null; without an "apiEndpoints" object the whole value is null.
            if (endpointsNode != null) {
                String siteConfig = JsonListDecoder.getString("site_config", endpointsNode);
                String menus = JsonListDecoder.getString("menus", endpointsNode);
                String locateSite = JsonListDecoder.getString("locate_site", endpointsNode);
                String registerDevice = JsonListDecoder.getString("device_register", endpointsNode);
                String unregisterDevice = JsonListDecoder.getString("device_unregister", endpointsNode);
                String outboundLink = JsonListDecoder.getString("outbound_link", endpointsNode);
                apiEndpoints = new ApiEndpoints(siteConfig, menus, locateSite, registerDevice, unregisterDevice, outboundLink);
            } else {
                apiEndpoints = null;
            }
            // The argument order mirrors the constructor: version comes first, and the top-level
            // "authority" string becomes siteAuthority.
            return new HelloApiResponse(version, appUrl, baseUrl, homeUrl, authority, authFailedUrl, authentication, navigationConfig, moduleList, capabilityList, apiEndpoints);
        }
    }
}
