package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the Kurogo content server the app talks to (its manifest's {@code KurogoURL}): one
 * server with two sites, plain Java on the JDK's HTTP server, answering from its own data file
 * (stubs/stubs/site-data.json: sites, tabs, menus, theme, site groups, pages, messages) and from
 * each request. The answers have the shapes the app's parsers read (app/api):
 * <ul>
 * <li>{@code /{site}/kurogo/hello.json}, {@code site_config.json}, {@code menus.json}; {@code
 * /kurogo/sites.json} (also under a site); {@code locatesite.json} (the site group nearest to
 * {@code _renvitro_lat/_renvitro_lon}; error code 9 without a location, as hello of a site that
 * needs one);</li>
 * <li>{@code device_register.json} issues a device id and pass key and remembers them, {@code
 * device_unregister.json} forgets them (an unknown device gets the error envelope);</li>
 * <li>{@code login_token.json}: the external login-token API, LOGIN for the {@code user} it is
 * given, LOGOUT for {@code logout=1} or no user;</li>
 * <li>the message center under the registration's messaging_url: {@code
 * /messaging/api/applications/{app_id}/{target_type}/devices/android/{device_id}/messages|subscriptions|available_subscriptions};</li>
 * <li>HTML pages for the tabs and menu links (one sets a cookie, one links a second page, a
 * download under /files/, a form posting to {@code form-result});</li>
 * <li>the images the data names under /static/ (navbar, menu headers, a message's): plain
 * solid-colour PNG files beside the data file;</li>
 * <li>a Parse server under /parse/ (the manifest's ParseServerUrl, {@link #parseUrl}): Parse's
 * REST calls for a class's objects, {@code POST /parse/classes/{class}} saves one (it gets an
 * objectId and createdAt), {@code GET} lists those saved ({@link #parseObjects}).</li>
 * </ul>
 * Every envelope carries the *Hash values, digests of the data they stand for, so they change when
 * the data does ({@link #update}, or an edit of the data file while it runs). A bad request gets
 * the error envelope.
 * <p>
 * Start: {@code java stubs/stubs/ContentServer.java [port] [data.json]} prints its base URL; point
 * KurogoURL at {@code <base>/main}. Tests: {@code new ContentServer().start()} (a free port) returns
 * the base URL; {@link #siteUrl} gives a site's root.
 */
public final class ContentServer {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Path dataFile;
    private Map<String, Object> data;
    private long dataModified;
    private HttpServer server;
    private String base;
    /** Registered devices by id. */
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    /** The signed-in user of each site (the login-token API sets it). */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** The objects the app saved to the Parse server under /parse/, by class name. */
    private final Map<String, List<Map<String, Object>>> parseObjects = new ConcurrentHashMap<>();

    /** A registered device. */
    public static final class Device {
        public final String id;
        public final String passKey;
        public final String site;
        public final String appId;
        public final String token;
        public volatile String deviceToken;

        Device(String id, String passKey, String site, String appId, String token, String deviceToken) {
            this.id = id;
            this.passKey = passKey;
            this.site = site;
            this.appId = appId;
            this.token = token;
            this.deviceToken = deviceToken;
        }
    }

    /** With the data file stubs/stubs/site-data.json (from the working directory, else the class path). */
    public ContentServer() {
        this(null);
    }

    public ContentServer(Path dataFile) {
        Path file = dataFile;
        if (file == null) {
            Path local = Paths.get("stubs", "stubs", "site-data.json");
            file = Files.exists(local) ? local : null;
        }
        this.dataFile = file;
        this.data = loadData();
    }

    /** Starts on a free localhost port; returns the base URL (http://127.0.0.1:port). */
    public String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public String baseUrl() {
        return base;
    }

    /** The root URL of [site] (what KurogoURL or a site switch names). */
    public String siteUrl(String site) {
        return base + "/" + site;
    }

    /** Changes the data (e.g. a site's menus); the hashes that cover the change change with it. */
    public synchronized void update(Consumer<Map<String, Object>> change) {
        change.accept(data);
    }

    /** The devices registered now, by id. */
    public Map<String, Device> devices() {
        return devices;
    }

    /** The Parse server's URL (the manifest's ParseServerUrl). */
    public String parseUrl() {
        return base + "/parse/";
    }

    /** The objects of [className] saved to the Parse server so far, oldest first. */
    public List<Map<String, Object>> parseObjects(String className) {
        return parseObjects.computeIfAbsent(className, name -> new CopyOnWriteArrayList<>());
    }

    public static void main(String[] args) throws IOException {
        ContentServer stub = new ContentServer(args.length > 1 ? Paths.get(args[1]) : null);
        String url = stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(url);
        System.out.println("KurogoURL: " + stub.siteUrl("main") + "  (second site: " + stub.siteUrl("east") + ")");
        System.out.println("ParseServerUrl: " + stub.parseUrl());
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = new Request(exchange);
            synchronized (this) {
                reloadIfChanged();
            }
            route(request);
        } catch (Exception e) {
            sendJson(exchange, 500, error("error", 1, "Server error", String.valueOf(e)), null);
        } finally {
            exchange.close();
        }
    }

    private void route(Request r) throws IOException {
        List<String> path = r.path;
        if (path.isEmpty()) {
            sendHtml(r, 200, page("Stand-in content server", "<p>Sites: " + String.join(", ", sites().keySet()) + "</p>"), null);
            return;
        }
        if (path.get(0).equals("kurogo") && path.size() == 2) {
            serverApi(r, path.get(1), null);
            return;
        }
        if (path.get(0).equals("messaging")) {
            messaging(r);
            return;
        }
        if (path.get(0).equals("files") && path.size() == 2) {
            file(r, path.get(1));
            return;
        }
        if (path.get(0).equals("parse")) {
            parse(r);
            return;
        }
        if (path.get(0).equals("static") && path.size() == 2) {
            image(r, path.get(1));
            return;
        }
        String site = path.get(0);
        if (site(site) == null) {
            if (path.contains("kurogo")) {
                sendJson(r.exchange, 200, error("hello", 3, "Unknown site", "No site named " + site), null);
            } else {
                sendHtml(r, 404, page("Not found", "<p>No site named " + esc(site) + "</p>"), null);
            }
            return;
        }
        if (path.size() == 3 && path.get(1).equals("kurogo")) {
            serverApi(r, path.get(2), site);
        } else {
            sitePage(r, site, path.size() > 1 ? String.join("/", path.subList(1, path.size())) : "home");
        }
    }

    private void serverApi(Request r, String endpoint, String site) throws IOException {
        Map<String, Object> answer;
        String device = null;
        switch (endpoint) {
            case "sites.json":
                answer = ok("sites", sitesJson(), site);
                break;
            case "locatesite.json":
                answer = locateSite(r, site);
                break;
            case "hello.json":
                if (site == null) {
                    answer = error("hello", 2, "Bad request", "hello.json needs a site: /{site}/kurogo/hello.json");
                } else if (Boolean.TRUE.equals(site(site).get("requiresLocation")) && location(r) == null) {
                    answer = error("hello", 9, "Location needed", "This site needs your location.");
                } else {
                    answer = ok("hello", hello(site), site);
                    device = lastDevice(site);
                }
                break;
            case "site_config.json":
                answer = site == null ? badRequest("siteconfig") : ok("siteconfig", siteConfig(site), site);
                break;
            case "menus.json":
                answer = site == null ? badRequest("menus") : ok("menus", menus(site), site);
                break;
            case "device_register.json":
                answer = site == null ? badRequest("register") : register(r, site);
                break;
            case "device_unregister.json":
                answer = site == null ? badRequest("unregister") : unregister(r, site);
                break;
            case "login_token.json":
                answer = site == null ? badRequest("login") : loginToken(r, site);
                break;
            default:
                answer = badRequest(endpoint.replace(".json", ""));
        }
        sendJson(r.exchange, 200, answer, device);
    }

    // ---------------------------------------------------------------- API answers

    private Map<String, Object> hello(String site) {
        Map<String, Object> s = site(site);
        String root = siteUrl(site);
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("rootURL", root + "/");
        response.put("appURL", base);
        response.put("version", data.get("version"));
        response.put("homeURL", root + "/home");
        response.put("authority", s.get("authority"));
        response.put("authfailedURL", root + "/login");
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("required", Boolean.TRUE.equals(s.get("authRequired")));
        auth.put("authenticated", users.containsKey(site));
        auth.put("authority", s.get("authority"));
        auth.put("authURL", root + "/login");
        auth.put("authFailureURL", root + "/login");
        auth.put("externalLoginTokenAPI", root + "/kurogo/login_token.json");
        response.put("authentication", auth);
        List<Object> tabs = new ArrayList<>();
        for (Object t : list(s.get("tabs"))) {
            Map<String, Object> tab = map(t);
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", tab.get("id"));
            out.put("title", tab.get("title"));
            out.put("rootURL", root + "/" + tab.get("page"));
            out.put("iconType", tab.get("iconType"));
            if (tab.get("navbarImage") != null) out.put("navbarImage", base + tab.get("navbarImage"));
            tabs.add(out);
        }
        response.put("tabInfo", mapOf("tabs", tabs));
        response.put("modules", s.get("modules"));
        response.put("capabilities", s.get("capabilities"));
        Map<String, Object> endpoints = new LinkedHashMap<>();
        for (String name : new String[]{"site_config", "menus", "locate_site", "device_register", "device_unregister"}) {
            endpoints.put(name, root + "/kurogo/" + (name.equals("locate_site") ? "locatesite" : name) + ".json");
        }
        endpoints.put("outbound_link", root + "/outbound");
        response.put("apiEndpoints", endpoints);
        return response;
    }

    private Map<String, Object> siteConfig(String site) {
        Map<String, Object> config = new LinkedHashMap<>(map(site(site).get("siteConfig")));
        if (config.get("navbarImage") != null) config.put("navbarImage", base + config.get("navbarImage"));
        Map<String, Object> links = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map(config.get("navigationGroupLinks")).entrySet()) {
            Map<String, Object> link = new LinkedHashMap<>(map(e.getValue()));
            link.put("url", siteLink(site, (String) link.get("url")));
            links.put(e.getKey(), link);
        }
        config.put("navigationGroupLinks", links);
        return config;
    }

    private Map<String, Object> menus(String site) {
        Map<String, Object> menus = map(site(site).get("menus"));
        Map<String, Object> response = new LinkedHashMap<>();
        for (String which : new String[]{"user", "navigation"}) {
            Map<String, Object> menu = map(menus.get(which));
            if (menu.isEmpty()) continue;
            Map<String, Object> out = new LinkedHashMap<>(menu);
            if (out.get("image") != null) out.put("image", base + out.get("image"));
            List<Object> sections = new ArrayList<>();
            for (Object o : list(menu.get("sections"))) {
                Map<String, Object> section = new LinkedHashMap<>(map(o));
                List<Object> links = new ArrayList<>();
                for (Object l : list(section.get("links"))) {
                    Map<String, Object> link = new LinkedHashMap<>(map(l));
                    link.put("url", siteLink(site, (String) link.get("url")));
                    links.add(link);
                }
                section.put("links", links);
                sections.add(section);
            }
            out.put("sections", sections);
            Map<String, Object> search = map(menu.get("siteSearchForm"));
            if (!search.isEmpty()) {
                Map<String, Object> form = new LinkedHashMap<>();
                form.put("actionURL", siteLink(site, (String) search.get("action")));
                form.put("textInputName", search.get("textInputName"));
                form.put("textInputPlaceholder", search.get("textInputPlaceholder"));
                out.remove("siteSearchForm");
                out.put("siteSearchForm", form);
            }
            Map<String, Object> footer = map(menu.get("footer"));
            if (!footer.isEmpty()) {
                Map<String, Object> f = new LinkedHashMap<>(footer);
                f.put("siteTextURL", siteLink(site, (String) footer.get("siteTextURL")));
                out.put("footer", f);
            }
            response.put(which, out);
        }
        return response;
    }

    private Map<String, Object> sitesJson() {
        Map<String, Object> groups = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map(data.get("sitegroups")).entrySet()) {
            Map<String, Object> g = map(e.getValue());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("title", g.get("title"));
            out.put("location", g.get("location"));
            groups.put(e.getKey(), out);
        }
        Map<String, Object> sites = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : sites().entrySet()) {
            Map<String, Object> s = map(e.getValue());
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("sitegroup", s.get("sitegroup"));
            out.put("title", s.get("title"));
            out.put("rootURL", siteUrl(e.getKey()));
            out.put("homeURL", siteUrl(e.getKey()) + "/home");
            sites.put(e.getKey(), out);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("sitegroups", groups);
        response.put("sites", sites);
        return response;
    }

    private Map<String, Object> locateSite(Request r, String fromSite) {
        double[] here = location(r);
        if (here == null) {
            return error("locatesite", 9, "Location needed", "Send _renvitro_lat and _renvitro_lon to find the nearest site.");
        }
        String nearestGroup = null;
        double best = Double.MAX_VALUE;
        for (Map.Entry<String, Object> e : map(data.get("sitegroups")).entrySet()) {
            Map<String, Object> loc = map(map(e.getValue()).get("location"));
            if (loc.isEmpty()) continue;
            double d = distanceKm(here[0], here[1], num(loc.get("lat")), num(loc.get("lon")));
            if (d < best) {
                best = d;
                nearestGroup = e.getKey();
            }
        }
        String target = null;
        for (Map.Entry<String, Object> e : sites().entrySet()) {
            if (e.getKey().equals(fromSite) && nearestGroup != null && nearestGroup.equals(map(e.getValue()).get("sitegroup"))) {
                target = e.getKey();
                break;
            }
            if (target == null && nearestGroup != null && nearestGroup.equals(map(e.getValue()).get("sitegroup"))) target = e.getKey();
        }
        if (target == null) return error("locatesite", 5, "No site nearby", "No site group has a location.");
        String groupTitle = (String) map(map(data.get("sitegroups")).get(nearestGroup)).get("title");
        String siteTitle = (String) site(target).get("title");
        String from = fromSite != null ? fromSite : target;
        Map<String, Object> prompt = new LinkedHashMap<>();
        prompt.put("message", "You seem to be near " + groupTitle + ". Go to " + siteTitle + "?");
        prompt.put("confirmButtonTitle", "Go to " + siteTitle);
        prompt.put("confirmButtonWebURL", siteUrl(from) + "/home?_renvitro_type=site&_renvitro_siteswitch=" + target);
        prompt.put("cancelButtonTitle", "Stay here");
        prompt.put("cancelButtonURL", siteUrl(from) + "/home");
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("summary", "Nearest site group: " + groupTitle + " (" + Math.round(best) + " km), site " + target);
        response.put("prompt", prompt);
        return ok("locatesite", response, fromSite);
    }

    private Map<String, Object> register(Request r, String site) {
        String deviceToken = r.param("device_token");
        String platform = r.param("platform");
        if (deviceToken == null || deviceToken.isEmpty() || !"android".equals(platform)) {
            return error("register", 2, "Bad request", "device_register needs device_token and platform=android");
        }
        String appId = r.param("app_id") != null ? r.param("app_id") : (String) data.get("appId");
        Device known = devices.get(String.valueOf(r.param("device_id")));
        Device device;
        if (known != null && known.passKey.equals(r.param("pass_key")) && known.site.equals(site)) {
            known.deviceToken = deviceToken;
            device = known;
        } else {
            device = new Device("dev-" + hex(6), hex(12), site, appId, hex(16), deviceToken);
            devices.put(device.id, device);
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("device_id", device.id);
        response.put("pass_key", device.passKey);
        response.put("messaging_url", base + "/messaging");
        response.put("app_id", device.appId);
        response.put("target_type", site);
        response.put("token", device.token);
        response.put("token_expires", System.currentTimeMillis() / 1000 + 3600);
        return ok("register", response, site);
    }

    private Map<String, Object> unregister(Request r, String site) {
        String id = r.param("device_id");
        Device device = id == null ? null : devices.get(id);
        if (id == null || r.param("pass_key") == null) {
            return error("unregister", 2, "Bad request", "device_unregister needs device_id and pass_key");
        }
        if (device == null || !device.passKey.equals(r.param("pass_key")) || !device.site.equals(site)) {
            return error("unregister", 4, "Unknown device", "No device " + id + " is registered with " + site);
        }
        devices.remove(id);
        return ok("unregister", mapOf("device_id", id), site);
    }

    private Map<String, Object> loginToken(Request r, String site) {
        String user = r.param("user");
        Map<String, Object> response = new LinkedHashMap<>();
        String authority = r.param("_kgologin_authority") != null ? r.param("_kgologin_authority") : (String) site(site).get("authority");
        response.put("authority", authority);
        response.put("homeUrl", siteUrl(site) + "/home");
        if (user == null || user.isEmpty() || "1".equals(r.param("logout"))) {
            users.remove(site);
            response.put("type", "LOGOUT");
            if (user != null && !user.isEmpty()) response.put("userKey", user + "@" + site);
            response.put("actions", List.of("clearSessionData"));
        } else {
            users.put(site, user);
            response.put("type", "LOGIN");
            response.put("remembered", "1".equals(r.param("remember")));
            response.put("userKey", user + "@" + site);
            response.put("token", hex(16));
            // A sign-in that asks for the app lock: lock after this many seconds away from the app.
            if (r.param("lock") != null) response.put("expiry", Long.parseLong(r.param("lock")));
            response.put("attributes", mapOf("name", user));
            response.put("refreshUrl", siteUrl(site) + "/kurogo/login_token.json?user=" + enc(user));
        }
        return ok("login", response, site);
    }

    private void messaging(Request r) throws IOException {
        // /messaging/api/applications/{app_id}/{target_type}/devices/android/{device_id}/{what}
        List<String> p = r.path;
        if (p.size() != 9 || !p.get(1).equals("api") || !p.get(2).equals("applications") || !p.get(5).equals("devices")) {
            sendJson(r.exchange, 400, error("messaging", 2, "Bad request", "Unknown message-center path"), null);
            return;
        }
        Device device = devices.get(p.get(7));
        String auth = r.exchange.getRequestHeaders().getFirst("Authorization");
        if (device == null || !device.site.equals(p.get(4))) {
            sendJson(r.exchange, 404, error("messaging", 4, "Unknown device", "No device " + p.get(7) + " here"), null);
            return;
        }
        if (auth == null || !auth.equals("Bearer " + device.token)) {
            sendJson(r.exchange, 401, error("messaging", 6, "Not authorised", "Send the registration's token as bearer token"), null);
            return;
        }
        Map<String, Object> s = site(device.site);
        Map<String, Object> answer = new LinkedHashMap<>();
        switch (p.get(8)) {
            case "messages": {
                List<Object> messages = new ArrayList<>();
                for (Object o : list(s.get("messages"))) {
                    Map<String, Object> m = map(o);
                    Map<String, Object> notification = new LinkedHashMap<>();
                    notification.put("title", m.get("title"));
                    notification.put("body", m.get("body"));
                    List<Object> links = new ArrayList<>();
                    for (Object l : list(m.get("links"))) links.add(siteLink(device.site, (String) l));
                    List<Object> images = new ArrayList<>();
                    for (Object i : list(m.get("images"))) images.add(base + i);
                    notification.put("links", links);
                    notification.put("images", images);
                    Map<String, Object> out = new LinkedHashMap<>();
                    out.put("id", m.get("id"));
                    out.put("timestamp", m.get("timestamp"));
                    out.put("channel", channel(s, (String) m.get("channel")));
                    out.put("notification", notification);
                    messages.add(out);
                }
                answer.put("messages", messages);
                break;
            }
            case "subscriptions":
            case "available_subscriptions": {
                boolean all = p.get(8).startsWith("available");
                List<Object> subscriptions = new ArrayList<>();
                for (Object o : list(s.get("channels"))) {
                    Map<String, Object> c = map(o);
                    if (all || Boolean.TRUE.equals(c.get("default"))) subscriptions.add(mapOf("channel", channel(s, (String) c.get("id"))));
                }
                answer.put("subscriptions", subscriptions);
                break;
            }
            default:
                sendJson(r.exchange, 400, error("messaging", 2, "Bad request", "Unknown message-center list " + p.get(8)), null);
                return;
        }
        sendJson(r.exchange, 200, answer, null);
    }

    private static Map<String, Object> channel(Map<String, Object> site, String id) {
        String type = "topic";
        for (Object o : list(site.get("channels"))) {
            if (id != null && id.equals(map(o).get("id"))) type = (String) map(o).get("type");
        }
        Map<String, Object> channelData = new LinkedHashMap<>();
        channelData.put("id", id);
        channelData.put("type", type);
        return mapOf("data", channelData);
    }

    /** Parse's REST API for a class's objects: POST /parse/classes/{class} saves one, GET lists them. */
    private void parse(Request r) throws IOException {
        List<String> p = r.path;
        if (p.size() != 3 || !p.get(1).equals("classes")) {
            sendJson(r.exchange, 404, parseError(119, "Unknown Parse path"), null);
            return;
        }
        List<Map<String, Object>> objects = parseObjects(p.get(2));
        if (r.method.equals("GET")) {
            sendJson(r.exchange, 200, mapOf("results", objects), null);
            return;
        }
        Object fields = Json.parse(new String(r.exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (!r.method.equals("POST") || !(fields instanceof Map)) {
            sendJson(r.exchange, 400, parseError(107, "Save an object with POST and a JSON object"), null);
            return;
        }
        Map<String, Object> object = new LinkedHashMap<>(map(fields));
        object.put("objectId", hex(5));
        object.put("createdAt", Instant.now().toString());
        objects.add(object);
        Map<String, Object> saved = new LinkedHashMap<>();
        saved.put("objectId", object.get("objectId"));
        saved.put("createdAt", object.get("createdAt"));
        sendJson(r.exchange, 201, saved, null);
    }

    private static Map<String, Object> parseError(int code, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("error", message);
        return error;
    }

    // ---------------------------------------------------------------- pages

    private void sitePage(Request r, String site, String name) throws IOException {
        Map<String, Object> pages = map(site(site).get("pages"));
        if (name.equals("form-result")) {
            if (!r.method.equals("POST")) {
                sendHtml(r, 405, page("Form", "<p>Send the form with POST.</p>"), null);
                return;
            }
            StringBuilder body = new StringBuilder("<p>Received:</p><ul>");
            for (Map.Entry<String, String> e : r.form().entrySet()) {
                body.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
            }
            body.append("</ul><p><a href=\"home\">Home</a></p>");
            sendHtml(r, 200, page("Thank you", body.toString()), null);
            return;
        }
        Map<String, Object> spec = map(pages.get(name));
        if (spec.isEmpty()) {
            sendHtml(r, 404, page("Not found", "<p>No page " + esc(name) + " on " + esc(site) + "</p>"), null);
            return;
        }
        StringBuilder body = new StringBuilder(String.valueOf(spec.getOrDefault("body", "")));
        String setCookie = null;
        if (spec.get("setCookie") != null) {
            String cookie = (String) spec.get("setCookie");
            int visits = 1 + parseIntOr(r.cookie(cookie), 0);
            setCookie = cookie + "=" + visits + "; Path=" + spec.getOrDefault("cookiePath", "/" + site);
            body.append("<p id=\"visits\">Visit number ").append(visits).append("</p>");
        }
        if (spec.get("form") != null) {
            body.append("<form method=\"POST\" action=\"form-result\">");
            for (Object field : list(spec.get("form"))) {
                body.append("<label>").append(esc((String) field)).append(" <input name=\"").append(esc((String) field)).append("\"></label><br>");
            }
            body.append("<button type=\"submit\">Send</button></form>");
        }
        if (Boolean.TRUE.equals(spec.get("login"))) {
            String api = siteUrl(site) + "/kurogo/login_token.json?_kgologin_authority=" + enc((String) site(site).get("authority"));
            // The app runs these as external logins (_kgologin_action): in the browser, back through its login return URL.
            body.append("<p><a id=\"login\" href=\"").append(esc(api)).append("&user=demo&remember=1&_kgologin_action=login\">Sign in as demo</a> · ")
                    .append("<a id=\"logout\" href=\"").append(esc(api)).append("&user=demo&logout=1&_kgologin_action=logout\">Sign out</a></p>");
        }
        if (!list(spec.get("links")).isEmpty()) {
            body.append("<ul class=\"links\">");
            for (Object link : list(spec.get("links"))) {
                String href = siteLink(site, (String) link);
                String label = ((String) link).startsWith("/files/") ? "Download " + ((String) link).substring(7) : String.valueOf(map(pages.get(link)).getOrDefault("title", link));
                body.append("<li><a href=\"").append(esc(href)).append("\">").append(esc(label)).append("</a></li>");
            }
            body.append("</ul>");
        }
        sendHtml(r, 200, page((String) spec.get("title"), body.toString()), setCookie);
    }

    private void file(Request r, String name) throws IOException {
        Map<String, Object> f = map(map(data.get("files")).get(name));
        if (f.isEmpty()) {
            sendHtml(r, 404, page("Not found", "<p>No file " + esc(name) + "</p>"), null);
            return;
        }
        r.exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + name + "\"");
        send(r.exchange, 200, (String) f.get("type"), String.valueOf(f.get("text")).getBytes(StandardCharsets.UTF_8), null);
    }

    /** A placeholder image the data names (/static/{name}): the solid-colour PNG file of that name beside the data file. */
    private void image(Request r, String name) throws IOException {
        Path file = dataFile != null && name.matches("[\\w-]+\\.png") ? dataFile.resolveSibling(name) : null;
        if (file == null || !Files.exists(file)) {
            sendHtml(r, 404, page("Not found", "<p>No image " + esc(name) + "</p>"), null);
            return;
        }
        send(r.exchange, 200, "image/png", Files.readAllBytes(file), null);
    }

    /** A page with the hooks the app's WebView scripts call (kurogo.nativeAPICallback, triggerPageShow, kgoDeferred). */
    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title><script>"
                + "window.kurogo = window.kurogo || {};"
                + "kurogo.callbacks = {}; kurogo.shown = 0;"
                + "kurogo.nativeAPICallback = function (id, error, data) { var cb = kurogo.callbacks[id]; if (cb) { delete kurogo.callbacks[id]; cb(error, data); } };"
                + "kurogo.triggerPageShow = function () { kurogo.shown++; };"
                + "window.kgoDeferred = window.kgoDeferred || [];"
                + "</script></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- envelopes and hashes

    private Map<String, Object> ok(String command, Map<String, Object> response, String site) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("command", command);
        envelope.put("response", response);
        envelope.put("deployHash", digest(data));
        if (site != null) {
            Map<String, Object> s = site(site);
            Map<String, Object> menus = map(s.get("menus"));
            envelope.put("navigationMenuAPIHash", digest(menus.get("navigation")));
            envelope.put("userMenuAPIHash", digest(menus.get("user")));
            envelope.put("siteConfigAPIHash", digest(s.get("siteConfig")));
            envelope.put("loginHash", digest(users.get(site)));
        }
        return envelope;
    }

    private static Map<String, Object> error(String command, int code, String title, String message) {
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("code", code);
        error.put("title", title);
        error.put("message", message);
        error.put("data", null);
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("command", command);
        envelope.put("error", error);
        return envelope;
    }

    private static Map<String, Object> badRequest(String command) {
        return error(command, 2, "Bad request", "Unknown or incomplete request: " + command);
    }

    private static String digest(Object value) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(Json.write(value).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 6; i++) hex.append(String.format("%02x", hash[i]));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- data

    private Map<String, Object> loadData() {
        try {
            String text;
            if (dataFile != null) {
                dataModified = Files.getLastModifiedTime(dataFile).toMillis();
                text = Files.readString(dataFile);
            } else {
                InputStream in = ContentServer.class.getResourceAsStream("site-data.json");
                if (in == null) throw new IOException("stubs/site-data.json is neither in stubs/stubs nor on the class path");
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            return map(Json.parse(text));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void reloadIfChanged() throws IOException {
        if (dataFile != null && Files.getLastModifiedTime(dataFile).toMillis() != dataModified) data = loadData();
    }

    private Map<String, Object> sites() {
        return map(data.get("sites"));
    }

    private Map<String, Object> site(String key) {
        Object site = sites().get(key);
        return site == null ? null : map(site);
    }

    private String lastDevice(String site) {
        String last = null;
        for (Device d : devices.values()) if (d.site.equals(site)) last = d.id;
        return last;
    }

    /** A link of the data: absolute, server-absolute (/...) or relative to the site. */
    private String siteLink(String site, String link) {
        if (link == null) return null;
        if (link.startsWith("http://") || link.startsWith("https://")) return link;
        if (link.startsWith("/")) return base + link;
        return siteUrl(site) + "/" + link;
    }

    private static double[] location(Request r) {
        try {
            return new double[]{Double.parseDouble(r.param("_renvitro_lat")), Double.parseDouble(r.param("_renvitro_lon"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    private static Map<String, Object> mapOf(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    private static double num(Object o) {
        return ((Number) o).doubleValue();
    }

    private static int parseIntOr(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- HTTP

    private static void sendJson(HttpExchange exchange, int status, Map<String, Object> body, String device) throws IOException {
        if (device != null) exchange.getResponseHeaders().add("X-Kurogo-Device", device);
        send(exchange, status, "application/json; charset=utf-8", Json.write(body).getBytes(StandardCharsets.UTF_8), null);
    }

    private static void sendHtml(Request r, int status, String html, String setCookie) throws IOException {
        send(r.exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), setCookie);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, String setCookie) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        if (setCookie != null) exchange.getResponseHeaders().add("Set-Cookie", setCookie);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A request: its method, path segments, query (and form) parameters and cookies. */
    private static final class Request {
        final HttpExchange exchange;
        final String method;
        final List<String> path = new ArrayList<>();
        final Map<String, String> query;
        private Map<String, String> form;

        Request(HttpExchange exchange) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            for (String part : exchange.getRequestURI().getRawPath().split("/")) {
                if (!part.isEmpty()) path.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
            }
            this.query = parseParams(exchange.getRequestURI().getRawQuery());
        }

        String param(String name) {
            String value = query.get(name);
            return value != null ? value : form().get(name);
        }

        Map<String, String> form() {
            if (form == null) {
                try {
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    exchange.getRequestBody().transferTo(body);
                    form = parseParams(body.toString(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    form = new LinkedHashMap<>();
                }
            }
            return form;
        }

        String cookie(String name) {
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            if (headers == null) return null;
            for (String header : headers) {
                for (String pair : header.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) return kv[1];
                }
            }
            return null;
        }

        private static Map<String, String> parseParams(String raw) {
            Map<String, String> params = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) return params;
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            return params;
        }
    }

    /** Just enough JSON: objects (LinkedHashMap), arrays (ArrayList), strings, numbers, booleans, null. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object value = p.value();
            p.space();
            if (p.i != text.length()) throw p.fail("trailing text");
            return value;
        }

        static String write(Object value) {
            StringBuilder out = new StringBuilder();
            write(value, out);
            return out.toString();
        }

        private static void write(Object v, StringBuilder out) {
            if (v == null) {
                out.append("null");
            } else if (v instanceof String) {
                out.append('"');
                for (char c : ((String) v).toCharArray()) {
                    switch (c) {
                        case '"': out.append("\\\""); break;
                        case '\\': out.append("\\\\"); break;
                        case '\n': out.append("\\n"); break;
                        case '\r': out.append("\\r"); break;
                        case '\t': out.append("\\t"); break;
                        default:
                            if (c < 0x20) out.append(String.format("\\u%04x", (int) c)); else out.append(c);
                    }
                }
                out.append('"');
            } else if (v instanceof Map) {
                out.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) out.append(',');
                    first = false;
                    write(String.valueOf(e.getKey()), out);
                    out.append(':');
                    write(e.getValue(), out);
                }
                out.append('}');
            } else if (v instanceof List) {
                out.append('[');
                boolean first = true;
                for (Object e : (List<?>) v) {
                    if (!first) out.append(',');
                    first = false;
                    write(e, out);
                }
                out.append(']');
            } else if (v instanceof Double && ((Double) v) == Math.rint((Double) v) && !((Double) v).isInfinite()) {
                out.append(((Double) v).longValue());
            } else {
                out.append(v);
            }
        }

        private Object value() {
            space();
            if (i >= s.length()) throw fail("unexpected end");
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                space();
                if (peek('}')) return m;
                do {
                    space();
                    String key = string();
                    space();
                    expect(':');
                    m.put(key, value());
                    space();
                } while (next(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                space();
                if (peek(']')) return l;
                do {
                    l.add(value());
                    space();
                } while (next(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            if (s.startsWith("true", i)) { i += 4; return Boolean.TRUE; }
            if (s.startsWith("false", i)) { i += 5; return Boolean.FALSE; }
            if (s.startsWith("null", i)) { i += 4; return null; }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            if (start == i) throw fail("unexpected '" + c + "'");
            String number = s.substring(start, i);
            if (number.matches("-?\\d+")) return Long.parseLong(number);
            return Double.parseDouble(number);
        }

        private String string() {
            expect('"');
            StringBuilder out = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw fail("unterminated string");
                char c = s.charAt(i++);
                if (c == '"') return out.toString();
                if (c != '\\') {
                    out.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n': out.append('\n'); break;
                    case 't': out.append('\t'); break;
                    case 'r': out.append('\r'); break;
                    case 'b': out.append('\b'); break;
                    case 'f': out.append('\f'); break;
                    case 'u': out.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                    default: out.append(e);
                }
            }
        }

        private void space() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean peek(char c) {
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private boolean next(char c) {
            space();
            return peek(c);
        }

        private void expect(char c) {
            if (!peek(c)) throw fail("expected '" + c + "'");
        }

        private IllegalArgumentException fail(String what) {
            return new IllegalArgumentException("JSON: " + what + " at " + i);
        }
    }
}
