/*
 * Replacement, on this machine, of the three servers the app talks to (none can be had here):
 * the content/user API (CALRETECApi, under /calretec/), the reporting API (RTBGOSLApi, under
 * /rtbgosl/) and the feedback form (IPSBApi, under /ipsb/), plus the media the assets point at
 * (/media/, and a picture for push messages). Every reply is computed from stubs/server/data.json and from what earlier requests
 * stored (users, tokens, views, reports, feedback); the app's string resources point here.
 */
package com.calretec.bn.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServers {

    public static final int PORT = 8765;
    private static final String DIR = "stubs/server/";
    private static StubServers instance;

    private final List<JsonObject> content = new ArrayList<>();
    private final JsonObject contentLists;
    private final JsonArray images;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Integer> providerAccounts = new HashMap<>();

    /** What the app sent, in order: "METHOD /path", and each recorded report and form entry. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> viewed = new ArrayList<>();
    public final List<JsonObject> assetViews = new ArrayList<>();
    public final List<JsonObject> journal = new ArrayList<>();
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** The form's owner can close it; a closed form refuses every response. */
    public volatile boolean acceptingResponses = true;
    /** For tests of the app's failure paths: requests ("METHOD /path?query") that fail as a broken server's do, and ones whose list comes back empty. */
    public volatile Predicate<String> failing = request -> false;
    public volatile Predicate<String> emptied = request -> false;
    /** Whether a new account's email counts as confirmed at once. */
    public volatile boolean confirmingEmails = true;

    private StubServers() throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("content").forEach(e -> content.add(e.getAsJsonObject()));
        contentLists = data.getAsJsonObject("contentLists");
        images = data.getAsJsonArray("images");
        data.getAsJsonArray("users").forEach(e -> users.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject()));
    }

    /** Starts the servers once per process; later calls return the running ones. */
    public static synchronized StubServers start() throws IOException {
        if (instance == null) {
            StubServers stubs = new StubServers();
            HttpServer server;
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (BindException e) {
                throw new IOException("port " + PORT + " is taken: another stub server runs", e);
            }
            server.createContext("/", stubs::handle);
            server.start();
            instance = stubs;
        }
        return instance;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            requests.add(method + " " + path);
            byte[] body = exchange.getRequestBody().readAllBytes();
            Reply reply;
            String request = method + " " + exchange.getRequestURI();
            synchronized (this) {
                if (failing.test(request)) reply = new Reply(500, "application/json", "{\"ResponseStatus\":{\"Message\":\"Server down\"}}");
                else if (emptied.test(request)) reply = json(page(new ArrayList<>(), new HashMap<>()));
                else reply = route(exchange, method, path, query(exchange.getRequestURI().getRawQuery()), body);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            byte[] text = ("{\"ResponseStatus\":{\"Message\":\"" + e + "\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, text.length);
            exchange.getResponseBody().write(text);
            exchange.close();
        }
    }

    private Reply route(HttpExchange exchange, String method, String path, Map<String, String> q, byte[] body) throws IOException {
        Matcher m;
        Integer caller = tokens.get(bearer(exchange));
        if (path.startsWith("/calretec/")) {
            String p = path.substring("/calretec/".length());
            if (method.equals("GET") && p.equals("v1/content")) return json(list(q));
            if (method.equals("GET") && p.equals("v3/content")) return json(list(q));
            if (method.equals("GET") && p.equals("v1/content/sort/trending")) return json(trending(q));
            if (method.equals("GET") && (m = match("v1/content/(\\d+)", p)) != null) return contentDetail(Integer.parseInt(m.group(1)));
            if (method.equals("POST") && p.equals("v1/user-session")) return login(parse(body));
            if (method.equals("POST") && p.equals("v1/user")) return register(parse(body));
            if (method.equals("GET") && (m = match("v1/user-email/(.+)", p)) != null) return glue(JsonParser.parseString(String.valueOf(findUser("email", decode(m.group(1))) == null)));
            if (method.equals("GET") && (m = match("v1/user/(\\d+)", p)) != null) return userInfo(Integer.parseInt(m.group(1)), caller);
            if (method.equals("PUT") && (m = match("v1/user/(\\d+)", p)) != null) return updateUser(Integer.parseInt(m.group(1)), caller, parse(body));
            if (method.equals("GET") && (m = match("v1/user/(\\d+)/content/viewed", p)) != null) return continueWatching(Integer.parseInt(m.group(1)), caller);
            if (method.equals("POST") && p.equals("report/viewed")) return reportViewed(parse(body), caller);
            if (method.equals("GET") && (m = match("v1/content-list/(\\d+)", p)) != null) {
                return contentLists.has(m.group(1)) ? glue(contentLists.get(m.group(1))) : error(404, "No such content list");
            }
            if (method.equals("GET") && p.equals("v2/asset/s3file")) return glue(glueImages(q));
            if (method.equals("POST") && (m = match("v1/(oauthgoogle|oauthfacebook)/callback", p)) != null) return oauth(m.group(1), parse(body));
        } else if (path.startsWith("/rtbgosl/")) {
            String p = path.substring("/rtbgosl/".length());
            if (method.equals("POST") && p.equals("v2/content-asset-view")) return contentAssetView(exchange, parse(body), caller);
            if (method.equals("POST") && p.equals("v2/asset-view")) return assetView(parse(body), caller);
            if (method.equals("POST") && p.equals("report/asset-view-journal")) {
                journal.add(parse(body));
                return json(JsonParser.parseString("{\"status\":\"ok\"}"));
            }
        } else if (method.equals("POST") && path.equals("/ipsb/formResponse")) {
            return feedback(form(new String(body, StandardCharsets.UTF_8)));
        } else if (method.equals("GET") && (m = match("/media/(\\d+)/(index\\.m3u8|seg0\\.ts)", path)) != null) {
            return media(Integer.parseInt(m.group(1)), m.group(2));
        } else if (method.equals("GET") && path.equals("/media/picture.png")) {
            return new Reply(200, "image/png", Files.readAllBytes(Paths.get(DIR + "media/picture.png")));
        }
        return error(404, "Not found: " + method + " " + path);
    }

    // ---------------------------------------------------------------- content

    /** Filters by the query's idSchemas, idSchemaStatus, isFeatured, fieldPath/fieldValue, ids/id, q and query, sorts by sort, then pages by offset and limit. */
    private JsonObject list(Map<String, String> q) {
        List<JsonObject> found = content.stream().filter(item -> matches(item, q)).collect(Collectors.toList());
        sort(found, q.get("sort"));
        return page(found, q);
    }

    private boolean matches(JsonObject item, Map<String, String> q) {
        if (q.containsKey("idSchemas") && !csv(q.get("idSchemas")).contains(item.get("idSchema").getAsString())) return false;
        if (q.containsKey("idSchemaStatus") && !q.get("idSchemaStatus").equals(item.get("idSchemaStatus").getAsString())) return false;
        if ("1".equals(q.get("isFeatured")) && !(item.has("isFeatured") && item.get("isFeatured").getAsBoolean())) return false;
        String ids = q.containsKey("ids") ? q.get("ids") : q.get("id");
        if (ids != null && !csv(ids).contains(item.get("id").getAsString())) return false;
        if (q.containsKey("fieldPath") && !fieldHas(item.getAsJsonObject("data").get(q.get("fieldPath")), q.get("fieldValue"))) return false;
        String title = item.get("title").getAsString().toLowerCase();
        if (q.containsKey("q") && !title.matches(glob(q.get("q").toLowerCase()))) return false;
        return !q.containsKey("query") || title.contains(q.get("query").toLowerCase());
    }

    /** A field matches a value when it is that value, an object with that id, or a list holding one. */
    private static boolean fieldHas(JsonElement field, String value) {
        if (field == null || field.isJsonNull()) return false;
        if (field.isJsonArray()) {
            for (JsonElement e : field.getAsJsonArray()) if (fieldHas(e, value)) return true;
            return false;
        }
        if (field.isJsonObject()) return fieldHas(field.getAsJsonObject().get("id"), value);
        return field.getAsString().equals(value);
    }

    /** "*" stands for any text: "*news*" matches every title holding "news". */
    private static String glob(String pattern) {
        return Arrays.stream(pattern.split("\\*", -1)).map(Pattern::quote).collect(Collectors.joining(".*"));
    }

    /** "-field" sorts descending; a "/ns" suffix is dropped; dotted names reach into the item; missing values go last. */
    static void sort(List<JsonObject> items, String sort) {
        if (sort == null || sort.isEmpty()) return;
        boolean descending = sort.startsWith("-");
        String[] path = sort.replaceFirst("^-", "").replaceFirst("/ns$", "").split("\\.");
        items.sort((a, b) -> {
            String x = at(a, path), y = at(b, path);
            if (x == null || y == null) return x == null ? (y == null ? 0 : 1) : -1;
            return descending ? -compare(x, y) : compare(x, y);
        });
    }

    private static String at(JsonObject item, String[] path) {
        JsonElement e = item;
        for (String key : path) {
            if (e == null || !e.isJsonObject()) return null;
            e = e.getAsJsonObject().get(key);
        }
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int compare(String a, String b) {
        if (a.matches("-?\\d+(\\.\\d+)?") && b.matches("-?\\d+(\\.\\d+)?")) return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        return a.compareTo(b);
    }

    private static JsonObject page(List<JsonObject> items, Map<String, String> q) {
        int offset = Math.max(0, intParam(q, "offset", 0));
        int limit = intParam(q, "limit", items.size());
        JsonArray data = new JsonArray();
        items.stream().skip(offset).limit(Math.max(0, limit)).forEach(data::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("count", items.size());
        reply.add("data", data);
        return reply;
    }

    /** The most viewed in idSchemas: the data file's views plus the views reported in the last periodvalue days. */
    private JsonObject trending(Map<String, String> q) {
        LocalDateTime since = LocalDateTime.now().minusDays(intParam(q, "periodvalue", 30));
        Map<JsonObject, Integer> score = new HashMap<>();
        List<JsonObject> found = content.stream().filter(item -> matches(item, Collections.singletonMap("idSchemas", q.get("idSchemas")))).collect(Collectors.toList());
        for (JsonObject item : found) {
            int views = item.has("views") ? item.get("views").getAsInt() : 0;
            for (JsonObject view : viewed) {
                if (view.get("idContent").getAsInt() == item.get("id").getAsInt() && LocalDateTime.parse(view.get("date").getAsString()).isAfter(since)) views++;
            }
            score.put(item, views);
        }
        found.sort((a, b) -> score.get(b) - score.get(a));
        Map<String, String> paging = new HashMap<>();
        paging.put("limit", q.get("limit"));
        return page(found.stream().filter(item -> score.get(item) > 0).collect(Collectors.toList()), paging);
    }

    private Reply contentDetail(int id) {
        JsonObject item = contentById(id);
        if (item == null) return error(404, "No content " + id);
        JsonObject reply = new JsonObject();
        reply.add("data", item);
        return json(reply);
    }

    private JsonObject contentById(int id) {
        return content.stream().filter(item -> item.get("id").getAsInt() == id).findFirst().orElse(null);
    }

    private JsonArray glueImages(Map<String, String> q) {
        JsonArray found = new JsonArray();
        for (JsonElement e : images) {
            JsonObject image = e.getAsJsonObject();
            if (image.get("bucket").getAsString().equals(q.get("bucket")) && image.get("folderName").getAsString().equals(q.get("folderName"))) found.add(image);
        }
        return found;
    }

    // ---------------------------------------------------------------- users

    private Reply login(JsonObject body) {
        JsonObject user = findUser("username", str(body, "username"));
        if (user == null || !user.get("password").getAsString().equals(str(body, "password"))) {
            return loginError("Invalid username or password");
        }
        return glue(session(user, null));
    }

    private Reply register(JsonObject body) {
        for (String field : new String[]{"name", "username", "email", "password"}) {
            if (str(body, field).trim().isEmpty()) return error(403, "The " + field + " is required");
        }
        if (findUser("username", str(body, "username")) != null) return error(403, "The username " + str(body, "username") + " is already taken");
        if (findUser("email", str(body, "email")) != null) return error(403, "The email " + str(body, "email") + " is already registered");
        JsonObject extra = body.has("data") ? body.getAsJsonObject("data") : new JsonObject();
        JsonObject user = newUser(str(body, "username"), str(body, "name"), str(body, "email"));
        user.addProperty("password", str(body, "password"));
        user.addProperty("gender", str(extra, "gender"));
        user.addProperty("nationality", str(extra, "nationality"));
        user.addProperty("isEmailConfirmed", confirmingEmails);
        return glue(userData(user, newToken(user)));
    }

    /** Each fetch of a user hands out a fresh token, as the app stores the one it gets. */
    private Reply userInfo(int id, Integer caller) {
        JsonObject user = users.get(id);
        if (user == null) return error(404, "No user " + id);
        if (caller == null || caller != id) return loginError("Unauthorized");
        JsonObject info = userData(user, newToken(user));
        JsonObject extra = new JsonObject();
        extra.add("gender", entry("12", str(user, "gender")));
        extra.add("nationality", entry("11", str(user, "nationality")));
        info.add("data", extra);
        return glue(info);
    }

    private Reply updateUser(int id, Integer caller, JsonObject body) {
        JsonObject user = users.get(id);
        if (user == null) return error(404, "No user " + id);
        if (caller == null || caller != id) return loginError("Unauthorized");
        if (str(body, "name").trim().isEmpty()) return error(403, "The name is required");
        JsonObject extra = body.has("data") ? body.getAsJsonObject("data") : new JsonObject();
        user.addProperty("name", str(body, "name"));
        user.addProperty("displayName", str(body, "name"));
        if (!str(extra, "gender").isEmpty()) user.addProperty("gender", str(extra, "gender"));
        if (!str(extra, "nationality").isEmpty()) user.addProperty("nationality", str(extra, "nationality"));
        return glue(userData(user, null));
    }

    /** A provider token names its account by the email inside it (a JWT payload) or, failing that, by itself. */
    private Reply oauth(String type, JsonObject body) {
        String token = type.equals("oauthgoogle") ? str(body, "id_token") : str(body, "accessToken");
        if (token.isEmpty()) return loginError("Missing " + type + " token");
        JsonObject claims = jwtClaims(token);
        String email = str(claims, "email");
        String account = type + ":" + (email.isEmpty() ? token : email);
        Integer id = providerAccounts.get(account);
        JsonObject user = id != null ? users.get(id) : email.isEmpty() ? null : findUser("email", email);
        if (user == null) {
            String name = str(claims, "name").isEmpty() ? type.substring(5) + " user" : str(claims, "name");
            String base = email.isEmpty() ? type.substring(5) + "_user" : email.substring(0, email.indexOf('@'));
            String username = base;
            for (int n = 2; findUser("username", username) != null; n++) username = base + n;
            user = newUser(username, name, email);
        }
        providerAccounts.put(account, user.get("id").getAsInt());
        JsonObject oauthType = new JsonObject();
        oauthType.addProperty("type", type.substring(5));
        return glue(session(user, oauthType));
    }

    private static JsonObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        try {
            return parts.length == 3 ? JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private JsonObject newUser(String username, String name, String email) {
        int id = users.keySet().stream().max(Integer::compare).orElse(0) + 1;
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("username", username);
        user.addProperty("name", name);
        user.addProperty("displayName", name);
        user.addProperty("email", email);
        user.addProperty("password", UUID.randomUUID().toString());
        users.put(id, user);
        return user;
    }

    private JsonObject findUser(String field, String value) {
        return users.values().stream().filter(u -> str(u, field).equalsIgnoreCase(value) && !value.isEmpty()).findFirst().orElse(null);
    }

    private String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }

    /** What login and the OAuth callbacks answer: who signed in and their token. */
    private JsonObject session(JsonObject user, JsonObject oauthType) {
        JsonObject session = new JsonObject();
        session.addProperty("idUser", user.get("id").getAsInt());
        session.addProperty("username", str(user, "username"));
        session.addProperty("token", newToken(user));
        if (oauthType != null) session.add("data", oauthType);
        return session;
    }

    private static JsonObject userData(JsonObject user, String token) {
        JsonObject data = new JsonObject();
        data.addProperty("id", user.get("id").getAsInt());
        data.addProperty("idUser", user.get("id").getAsInt());
        data.addProperty("uuid", UUID.nameUUIDFromBytes(str(user, "username").getBytes(StandardCharsets.UTF_8)).toString());
        data.addProperty("idLocale", 1);
        for (String field : new String[]{"name", "email", "username", "displayName"}) data.addProperty(field, str(user, field));
        data.addProperty("status", "active");
        data.addProperty("isEmailConfirmed", !user.has("isEmailConfirmed") || user.get("isEmailConfirmed").getAsBoolean());
        data.addProperty("isAdmin", false);
        if (token != null) data.addProperty("token", token);
        return data;
    }

    private JsonObject entry(String list, String id) {
        for (JsonElement e : contentLists.getAsJsonObject(list).getAsJsonArray("entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("id").getAsString().equals(id)) {
                JsonObject value = new JsonObject();
                value.addProperty("id", id);
                value.add("title", entry.get("value"));
                return value;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- reports

    private Reply reportViewed(JsonObject body, Integer caller) {
        JsonObject view = new JsonObject();
        view.addProperty("idUser", caller == null ? 0 : caller);
        view.addProperty("idContent", body.get("idContent").getAsInt());
        view.addProperty("date", LocalDateTime.now().toString());
        viewed.add(view);
        return json(JsonParser.parseString("true"));
    }

    /** The user's viewed content, latest first, once each, with the last position the journal holds. */
    private Reply continueWatching(int id, Integer caller) {
        if (caller == null || caller != id) return loginError("Unauthorized");
        JsonArray data = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (int i = viewed.size() - 1; i >= 0; i--) {
            JsonObject view = viewed.get(i);
            int idContent = view.get("idContent").getAsInt();
            if (view.get("idUser").getAsInt() != id || seen.contains(idContent)) continue;
            seen.add(idContent);
            JsonObject item = new JsonObject();
            item.addProperty("idContent", idContent);
            item.addProperty("dateLastWatched", view.get("date").getAsString());
            item.addProperty("position", lastPosition(id, idContent));
            item.add("content", contentById(idContent));
            data.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return json(reply);
    }

    private int lastPosition(int idUser, int idContent) {
        int position = 0;
        for (JsonObject entry : journal) {
            if (entry.has("idUser") && entry.get("idUser").getAsInt() == idUser && entry.get("idContent").getAsInt() == idContent && entry.has("current")) {
                position = entry.get("current").getAsInt();
            }
        }
        return position;
    }

    private Reply contentAssetView(HttpExchange exchange, JsonObject body, Integer caller) {
        JsonObject item = body.has("idContent") ? contentById(body.get("idContent").getAsInt()) : null;
        if (item == null || !item.has("asset")) return error(404, "No asset for content " + body.get("idContent"));
        JsonObject source = item.getAsJsonObject("asset");
        String media = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/media/" + source.get("id").getAsInt() + "/";
        JsonObject c = new JsonObject();
        c.addProperty("id", item.get("id").getAsInt());
        c.addProperty("idSchema", item.get("idSchema").getAsInt());
        c.addProperty("isLiveAsset", source.has("live") ? 1 : 0);
        c.addProperty("title", item.get("title").getAsString());
        c.addProperty("longtitle", item.get("longTitle").getAsString());
        c.addProperty("schemaName", SCHEMAS.get(item.get("idSchema").getAsInt()));
        JsonObject asset = new JsonObject();
        asset.addProperty("id", source.get("id").getAsInt());
        asset.addProperty("uuid", UUID.nameUUIDFromBytes(media.getBytes(StandardCharsets.UTF_8)).toString());
        asset.addProperty("idSchema", item.get("idSchema").getAsInt());
        asset.addProperty("duration", source.get("duration").getAsInt());
        asset.addProperty("name", item.get("title").getAsString());
        asset.addProperty("status", "ready");
        asset.addProperty("fileType", "m3u8");
        asset.addProperty("hlsManifestPath", media + "index.m3u8");
        asset.addProperty("mpdManifestPath", media + "manifest.mpd");
        JsonObject reply = new JsonObject();
        reply.addProperty("position", caller == null ? 0 : lastPosition(caller, item.get("id").getAsInt()));
        reply.addProperty("playToken", UUID.randomUUID().toString());
        reply.add("content", c);
        reply.add("asset", asset);
        return json(reply);
    }

    private Reply assetView(JsonObject body, Integer caller) {
        assetViews.add(body);
        int idUser = caller == null ? 0 : caller;
        JsonObject reply = new JsonObject();
        reply.addProperty("uuidAssetView", UUID.randomUUID().toString());
        reply.addProperty("position", body.has("idContent") ? lastPosition(idUser, body.get("idContent").getAsInt()) : 0);
        reply.addProperty("idUser", idUser);
        reply.addProperty("site", str(body, "site"));
        return json(reply);
    }

    private static final Map<Integer, String> SCHEMAS = new HashMap<>();

    static {
        String[] names = {"201", "live-tv", "202", "radio", "203", "podcast", "204", "podcast-episode", "205", "program", "206", "news", "207", "program-episode", "208", "news-episode", "209", "movie"};
        for (int i = 0; i < names.length; i += 2) SCHEMAS.put(Integer.parseInt(names[i]), names[i + 1]);
    }

    // ---------------------------------------------------------------- feedback form and media

    /** The form's name, email and comment entries are required; the form answers with a page. */
    private Reply feedback(Map<String, String> fields) {
        if (!acceptingResponses) {
            return new Reply(403, "text/html", "<html><body>This form is no longer accepting responses.</body></html>");
        }
        for (String entry : new String[]{"entry.732845327", "entry.2016542213", "entry.412656389"}) {
            if (fields.getOrDefault(entry, "").trim().isEmpty()) {
                return new Reply(400, "text/html", "<html><body>This is a required question: " + entry + "</body></html>");
            }
        }
        feedback.add(fields);
        return new Reply(200, "text/html", "<html><body>Your response has been recorded.</body></html>");
    }

    private Reply media(int assetId, String file) throws IOException {
        boolean known = content.stream().anyMatch(item -> item.has("asset") && item.getAsJsonObject("asset").get("id").getAsInt() == assetId);
        if (!known) return error(404, "No media " + assetId);
        if (file.equals("seg0.ts")) return new Reply(200, "video/mp2t", Files.readAllBytes(Paths.get(DIR + "media/seg0.ts")));
        return new Reply(200, "application/vnd.apple.mpegurl",
                "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:1.0,\nseg0.ts\n#EXT-X-ENDLIST\n");
    }

    // ---------------------------------------------------------------- plumbing

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Reply json(JsonElement body) {
        return new Reply(200, "application/json", new Gson().toJson(body));
    }

    private static Reply glue(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return json(reply);
    }

    /** The shape the app reads for 403 (and other) errors: error.displayMessage. */
    private static Reply error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("displayMessage", message);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return new Reply(status, "application/json", new Gson().toJson(reply));
    }

    /** The shape the app reads for 401: error.errors[0].message. */
    private static Reply loginError(String message) {
        JsonObject item = new JsonObject();
        item.addProperty("message", message);
        JsonArray errors = new JsonArray();
        errors.add(item);
        JsonObject error = new JsonObject();
        error.add("errors", errors);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        return new Reply(401, "application/json", new Gson().toJson(reply));
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static Matcher match(String regex, String path) {
        Matcher m = Pattern.compile(regex).matcher(path);
        return m.matches() ? m : null;
    }

    private static JsonObject parse(byte[] body) {
        JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static List<String> csv(String value) {
        List<String> parts = new ArrayList<>();
        for (String part : value.split(",")) parts.add(part.trim());
        return parts;
    }

    private static int intParam(Map<String, String> q, String key, int fallback) {
        String value = q.get(key);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static Map<String, String> query(String raw) {
        return form(raw == null ? "" : raw);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            fields.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return fields;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
