/*
 * Stand-in for the app's feed server (network/APICall) and social-embed server
 * (interfaces/RequestInterface), which can't be reached here. A small JDK HTTP server answers
 * both from one data file, read again on every request: lists are filtered from the data and
 * sliced into pages, social embeds are built from the url asked for, and every "/images/..." value
 * points back at this server, which serves one plain PNG for any image path.
 */
package feedstub;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class FeedServer {

    private static final String FEED = "/appapi/feed/";
    private static final String SOCIAL = "/appapi/social/";
    private static final List<String> EMBEDS = Arrays.asList("twitter", "instagram", "facebook", "youtube", "flickr", "tumblr", "loop");
    /** Items per page of every paged list; pages start at 0. */
    private static final int PAGE = 4;

    private final HttpServer server;
    private final Path dataFile;

    private FeedServer(HttpServer server, Path dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    /**
     * Starts on 127.0.0.1 at the given port (0 picks a free one). The data file is the system
     * property "feed.data", or stubs/feed-data.json; the PNG is feed-image.png beside it.
     */
    public static FeedServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        FeedServer feed = new FeedServer(server, Paths.get(System.getProperty("feed.data", "stubs/feed-data.json")));
        server.createContext("/", feed::handle);
        server.start();
        return feed;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String feedBaseUrl() {
        return "http://127.0.0.1:" + getPort() + FEED;
    }

    public String socialBaseUrl() {
        return "http://127.0.0.1:" + getPort() + SOCIAL;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        FeedServer feed = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("feed:   " + feed.feedBaseUrl());
        System.out.println("social: " + feed.socialBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            send(ex, 200, "image/png", Files.readAllBytes(dataFile.resolveSibling("feed-image.png")));
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        JsonElement body = null;
        if (path.startsWith(FEED)) {
            JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
            body = feed(data, path.substring(FEED.length()), q);
        } else if (path.startsWith(SOCIAL) && EMBEDS.contains(path.substring(SOCIAL.length()))) {
            body = embed(path.substring(SOCIAL.length()), q.getOrDefault("url", ""));
        }
        if (body == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(images(body, "http://" + ex.getRequestHeaders().getFirst("Host")));
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The answer of one feed endpoint, or null for an unknown one. */
    private JsonElement feed(JsonObject d, String endpoint, Map<String, String> q) {
        List<JsonObject> items = objects(d.getAsJsonArray("items"));
        int page = Integer.parseInt(q.getOrDefault("page", "0"));
        String id = q.get("id");
        String key = q.getOrDefault("key", "").toLowerCase(Locale.ROOT);
        switch (endpoint) {
            case "hamburger_menu": {
                // The first group repeats the tabs, upper-cased; the second one is the fixed rows.
                JsonArray extras = new JsonArray();
                d.getAsJsonArray("drawer_extras").forEach(t -> extras.add(obj("title", t.getAsString())));
                JsonArray groups = new JsonArray();
                groups.add(obj("menu", menu(d, true)));
                groups.add(obj("menu", extras));
                return ok(obj("hamburger_menu", groups));
            }
            case "horizontal_menu":
                return ok(obj("horizontal_menu", menu(d, false)));
            case "home": {
                // Curated sections (with "ids") belong to page 0; a section without ids lists every
                // item, page by page (the top stories).
                JsonArray sections = new JsonArray();
                for (JsonObject spec : objects(d.getAsJsonArray("home"))) {
                    JsonObject section = new JsonObject();
                    for (String f : new String[]{"title", "label", "show_label", "n_template_id"}) {
                        section.add(f, spec.get(f));
                    }
                    List<JsonObject> picked = !spec.has("ids") ? slice(items, page) : page > 0 ? new ArrayList<>()
                            : strings(spec.getAsJsonArray("ids")).stream().map(i -> find(items, "id", i)).collect(Collectors.toList());
                    section.add("news", news(d, picked));
                    sections.add(section);
                }
                return ok(sections);
            }
            case "storydetail": {
                JsonObject it = find(items, "id", id);
                boolean story = it != null && "story".equals(str(it, "type"));
                JsonObject r = ok(story ? story(d, it) : null);
                r.add("more", news(d, story ? items.stream().filter(o -> o != it && str(o, "category").equals(str(it, "category")))
                        .limit(PAGE).collect(Collectors.toList()) : new ArrayList<>()));
                return r;
            }
            case "photodetail": {
                JsonObject it = find(items, "id", id);
                if (it == null || !"gallery".equals(str(it, "type"))) {
                    return ok(null);
                }
                return ok(copy(it, new String[][]{{"id", "id"}, {"title", "title"}, {"field_dek", "short_desc"},
                        {"updated_datetime", "updated"}, {"share_link", "share_link"}, {"pcategory_name", "category"}, {"photo", "photos"}}));
            }
            case "databyauthor": {
                JsonObject a = find(objects(d.getAsJsonArray("authors")), "author_id", id);
                JsonObject data = a != null ? a : new JsonObject();
                data.add("news", news(d, slice(filter(items, o -> str(o, "author").equals(id)), page)));
                return ok(data);
            }
            case "search":
            case "tag": {
                Predicate<JsonObject> match = "tag".equals(endpoint)
                        ? o -> strings(o.getAsJsonArray("tags")).stream().anyMatch(t -> t.equalsIgnoreCase(key))
                        : o -> str(o, "title").toLowerCase(Locale.ROOT).contains(key);
                JsonObject data = list(d, filter(items, match), page);
                data.addProperty("search_title", q.get("key"));
                return ok(data);
            }
            case "adconfig_iphone":
                return ok(d.get("ad_slots"));
            default:
                if (!endpoint.startsWith("category/")) {
                    return null;
                }
                String name = endpoint.substring("category/".length());
                JsonObject c = find(objects(d.getAsJsonArray("categories")), "title", name);
                JsonObject data = list(d, filter(items, o -> str(o, "category").equalsIgnoreCase(name)), page);
                data.addProperty("id", c != null ? str(c, "id") : null);
                data.addProperty("title", c != null ? str(c, "title") : name);
                return ok(data);
        }
    }

    /** The home tab and the categories: "Home", "Fashion"... or, for the drawer, "HOME", "FASHION"... */
    private static JsonArray menu(JsonObject d, boolean upper) {
        JsonArray m = new JsonArray();
        List<String> titles = new ArrayList<>();
        titles.add(str(d, "home_tab"));
        objects(d.getAsJsonArray("categories")).forEach(c -> titles.add(str(c, "title")));
        titles.forEach(t -> m.add(obj("title", upper ? t.toUpperCase(Locale.ROOT) : t)));
        return m;
    }

    private static JsonObject obj(String field, Object value) {
        JsonObject o = new JsonObject();
        o.add(field, value instanceof JsonElement ? (JsonElement) value : new JsonPrimitive((String) value));
        return o;
    }

    /** A new object with fields of it under new names: {new name, name in the data} pairs. */
    private static JsonObject copy(JsonObject it, String[][] fields) {
        JsonObject o = new JsonObject();
        for (String[] f : fields) {
            o.add(f[0], it.get(f[1]));
        }
        return o;
    }

    /** A paged list answer (category, search, tag): counts of all matches and this page's news. */
    private static JsonObject list(JsonObject d, List<JsonObject> matches, int page) {
        JsonObject data = new JsonObject();
        data.addProperty("news_count", String.valueOf(matches.size()));
        data.addProperty("news_display_count", String.valueOf(PAGE));
        data.addProperty("news_pagination_cap", String.valueOf((matches.size() + PAGE - 1) / PAGE));
        data.addProperty("updated_datetime", matches.isEmpty() ? null : str(matches.get(0), "updated"));
        data.add("news", news(d, slice(matches, page)));
        return data;
    }

    private static JsonArray news(JsonObject d, List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject it : items) {
            JsonObject n = copy(it, new String[][]{{"n_id", "id"}, {"n_type", "type"}, {"n_share_link", "share_link"},
                    {"n_title", "title"}, {"n_short_desc", "short_desc"}, {"n_pcategory_name", "category"}, {"n_comment_count", "comments"},
                    {"n_small_image", "image"}, {"n_large_image", "image"}, {"n_extralarge_image", "image"}, {"n_updated_datetime", "updated"}});
            n.addProperty("n_is_sponsored", "0");
            n.addProperty("n_pcategory_id", categoryId(d, it));
            n.add("n_author", obj("author_name", str(author(d, it), "author_name")));
            a.add(n);
        }
        return a;
    }

    /** A story in the shape of story_detail.StoryData.DataBean. */
    private static JsonObject story(JsonObject d, JsonObject it) {
        JsonObject s = copy(it, new String[][]{{"category_title", "category"}, {"id", "id"}, {"title", "title"},
                {"large_image", "image"}, {"image_credit", "credit"}, {"image_caption", "caption"}, {"updated_datetime", "updated"},
                {"published_datetime", "updated"}, {"share_link", "share_link"}, {"comment_count", "comments"}, {"desc_withhtml", "body"}});
        s.addProperty("category_id", categoryId(d, it));
        s.addProperty("is_sponsored", "0");
        s.addProperty("desc_withouthtml", str(it, "body").replaceAll("<[^>]*>", ""));
        s.add("author", copy(author(d, it), new String[][]{{"a_id", "author_id"}, {"a_title", "author_name"},
                {"a_image", "author_image"}, {"a_email", "author_email"}}));
        JsonArray tags = new JsonArray();
        for (String t : strings(it.getAsJsonArray("tags"))) {
            JsonObject tag = new JsonObject();
            tag.addProperty("name", t);
            tag.addProperty("link", str(d, "site") + "/tag/" + t.toLowerCase(Locale.ROOT));
            tags.add(tag);
        }
        s.add("tag", tags);
        return s;
    }

    /** A social answer (pojo.*): the embed HTML for the given link. */
    private static JsonObject embed(String kind, String url) {
        String u = url.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
        JsonObject r = status();
        r.add("response", obj("data", obj("html", "<blockquote class=\"" + kind + "-embed\"><a href=\"" + u + "\">" + u + "</a></blockquote>")));
        return r;
    }

    private static JsonObject status() {
        JsonObject r = new JsonObject();
        r.addProperty("status_code", "200");
        r.addProperty("status_message", "Success");
        return r;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = status();
        r.add("data", data);
        return r;
    }

    /** Turns every string starting with "/images/" into a URL on this server. */
    private static JsonElement images(JsonElement e, String base) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(m -> m.setValue(images(m.getValue(), base)));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, images(a.get(i), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/images/")) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    private static List<JsonObject> slice(List<JsonObject> l, int page) {
        return l.subList(Math.min(page * PAGE, l.size()), Math.min(page * PAGE + PAGE, l.size()));
    }

    private static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    private static JsonObject author(JsonObject d, JsonObject it) {
        return find(objects(d.getAsJsonArray("authors")), "author_id", str(it, "author"));
    }

    private static String categoryId(JsonObject d, JsonObject it) {
        return str(find(objects(d.getAsJsonArray("categories")), "title", str(it, "category")), "id");
    }

    private static JsonObject find(List<JsonObject> l, String field, String value) {
        return l.stream().filter(o -> str(o, field).equalsIgnoreCase(String.valueOf(value))).findFirst().orElse(null);
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        a.forEach(e -> l.add(e.getAsString()));
        return l;
    }

    private static String str(JsonObject o, String field) {
        return o == null || !o.has(field) ? null : o.get(field).getAsString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                q.put(URLDecoder.decode(i < 0 ? p : p.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
