/*
 * Implements three unrelated one-argument functions chosen by kind. Kind 0 turns a SiteConfig into
 * a JSON string by filling a Jackson ObjectNode section by section (top-level URLs,
 * authentication, tabs, modules, capabilities, API endpoints) and then writing it out. Kind 1
 * picks the navigation out of page data, and any other kind maps a content-kind name to its value.
 * Only kind 0 can raise a checked JsonProcessingException, which is rethrown unchecked.
 */
package app.api;

import java.util.ArrayList;

import app.web.NoNavigation;
import app.web.PageData;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import kotlin.jvm.functions.Function1;
import navigation.ContentKind;

public final class SiteConfigJsonSerializer implements Function1 {
    // 0: serializes the site configuration to JSON, 1: reads a page's navigation,
    // otherwise: looks up a content kind by name
    public final int kind;

    public SiteConfigJsonSerializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    SiteConfig siteConfig = (SiteConfig) obj;
                    Tabbed tabbed = null;
                    Object result = null;
                    // A null config yields null rather than a JSON string.
                    if (siteConfig != null) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        ObjectNode root = objectMapper.createObjectNode();
                        root.put("version", siteConfig.version);
                        root.put("appURL", siteConfig.appUrl);
                        root.put("rootURL", siteConfig.rootUrl);
                        root.put("homeURL", siteConfig.homeUrl);
                        root.put("authority", siteConfig.authority);
                        root.put("authfailedURL", siteConfig.authFailedUrl);
                        Authentication authentication = siteConfig.authentication;
                        // The authentication object is left out entirely when the config has none,
                        // so consumers see no "authentication" key rather than an empty object.
                        if (authentication != null) {
                            ObjectNode authenticationNode = root.putObject("authentication");
                            authenticationNode.put("required", authentication.required);
                            authenticationNode.put("authenticated", authentication.authenticated);
                            authenticationNode.put("authority", authentication.authority);
                            authenticationNode.put("authURL", authentication.authUrl);
                            authenticationNode.put("authFailureURL", authentication.authFailureUrl);
                        }
                        // The tabInfo.tabs array is always written, so a non-tabbed config or a
                        // null tab list still produces an empty array.
                        ArrayNode tabs = root.putObject("tabInfo").putArray("tabs");
                        NavigationConfig navigationConfig = siteConfig.navigationConfig;
                        // A null navigation config also fails instanceof, which leaves tabbed
                        // null.
                        if (navigationConfig instanceof Tabbed) {
                            tabbed = (Tabbed) navigationConfig;
                        }
                        if (tabbed != null) {
                            ArrayList tabInfos = tabbed.tabInfos;
                            if (tabInfos != null) {
                                int size = tabInfos.size();
                                int i = 0;
                                // i is advanced before the cast, so the loop ends after size
                                // items; each element must be a TabInfo or the cast throws. Null
                                // TabInfo fields are written as JSON null, so every tab object
                                // carries all five keys.
                                while (i < size) {
                                    Object item = tabInfos.get(i);
                                    i++;
                                    TabInfo tabInfo = (TabInfo) item;
                                    ObjectNode tabNode = tabs.addObject();
                                    tabNode.put("id", tabInfo.tabId);
                                    tabNode.put("title", tabInfo.tabTitle);
                                    tabNode.put("rootURL", tabInfo.rootUrl);
                                    tabNode.put("iconType", tabInfo.iconName);
                                    tabNode.put("navbarImage", tabInfo.navBarImage);
                                }
                            }
                        }
                        ArrayNode modules = root.putArray("modules");
                        // modules and capabilities are iterated directly, so both must be
                        // non-null; an empty list gives an empty array or object.
                        for (ModuleInfo module : (Iterable<ModuleInfo>) siteConfig.modules) {
                            ObjectNode moduleNode = modules.addObject();
                            moduleNode.put("id", module.id);
                            moduleNode.put("parentId", module.parentId);
                        }
                        ObjectNode capabilities = root.putObject("capabilities");
                        for (Capability capability : siteConfig.capabilities) {
                            // Capabilities become flat name-to-flag entries, and a repeated name
                            // overwrites the earlier one, so [("chat", true), ("chat", false)]
                            // ends as "chat": false.
                            capabilities.put(capability.name, capability.enabled);
                        }
                        ApiEndpoints apiEndpoints = siteConfig.apiEndpoints;
                        // As with authentication, the apiEndpoints key is omitted rather than
                        // written empty when there are no endpoints.
                        if (apiEndpoints != null) {
                            ObjectNode endpointsNode = root.putObject("apiEndpoints");
                            endpointsNode.put("site_config", apiEndpoints.siteConfig);
                            endpointsNode.put("menus", apiEndpoints.menus);
                            endpointsNode.put("locate_site", apiEndpoints.locateSite);
                            endpointsNode.put("device_register", apiEndpoints.deviceRegister);
                            endpointsNode.put("device_unregister", apiEndpoints.deviceUnregister);
                            endpointsNode.put("outbound_link", apiEndpoints.outboundLink);
                        }
                        result = objectMapper.writeValueAsString(root);
                    }
                    return result;
                }
                case 1: {
                    PageData pageData = (PageData) obj;
                    // A missing page gives NoNavigation.INSTANCE instead of null, so callers
                    // always get a navigation value.
                    return pageData != null ? pageData.navigation : NoNavigation.INSTANCE;
                }
                default: {
                    String name = (String) obj;
                    // An unknown or null name finds no entry and returns null.
                    ContentKind contentKind = ContentKind.byName.get(name);
                    return contentKind != null ? contentKind.value : null;
                }
            }
        } catch (JsonProcessingException e) {
            // sneakyThrow throws before returning, and the surrounding throw only lets the method
            // end without a return value.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
