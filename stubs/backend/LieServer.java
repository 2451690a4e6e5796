// Stand-in for the app's backend server (not available here): a small in-memory HTTP server
// serving the endpoints of network.api.LieApi, starting empty.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LieServer {

    private static class Feed {
        String id, userid, content, imageId, timeline;
        final Map<String, String> votes = new HashMap<>();
        final Set<String> likes = new LinkedHashSet<>();
        final List<JSONObject> comments = new ArrayList<>();
    }

    private final HttpServer server;
    private final Map<String, Feed> feeds = new LinkedHashMap<>();
    private final List<JSONObject> essays = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private int nextId = 1;

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving immediately. */
    public LieServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] image = path.startsWith("/img/") && path.endsWith(".jpg")
                    ? images.get(path.substring(5, path.length() - 4)) : null;
            String host = ex.getRequestHeaders().getFirst("Host");
            JSONObject answer = image != null ? null : route(path, params(ex), host != null ? host : "127.0.0.1:" + getPort());
            if (image != null) {
                send(ex, 200, "image/jpeg", image);
            } else if (answer != null) {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JSONObject route(String path, Map<String, String> p, String host) throws JSONException {
        switch (path) {
            case "/feed/list": {
                JSONArray list = new JSONArray();
                for (Feed f : page(new ArrayList<>(feeds.values()), p)) {
                    int zero = Collections.frequency(f.votes.values(), "0");
                    int one = Collections.frequency(f.votes.values(), "1");
                    list.put(new JSONObject().put("id", f.id).put("userid", f.userid).put("username", f.userid)
                            .put("headimage", "").put("content", f.content)
                            .put("picurl", f.imageId == null ? "" : "http://" + host + "/img/" + f.imageId + ".jpg")
                            .put("timeline", f.timeline).put("pmax", String.valueOf(f.likes.size()))
                            .put("isPraise", f.likes.contains(p.get("userid")) ? 1 : 0)
                            .put("width", zero).put("height", one));
                }
                return new JSONObject().put("feedInfoList", list);
            }
            case "/feed/publish": {
                if (empty(p.get("userid")) || empty(p.get("content"))) {
                    return result(false);
                }
                Feed f = new Feed();
                f.id = newId();
                f.userid = p.get("userid");
                f.content = p.get("content");
                f.timeline = now();
                if (!empty(p.get("image"))) {
                    f.imageId = newId();
                    images.put(f.imageId, Base64.getMimeDecoder().decode(p.get("image")));
                }
                feeds.put(f.id, f);
                return result(true);
            }
            case "/feed/praise": {
                Feed f = feeds.get(p.get("feedid"));
                String user = p.get("userid");
                if (f == null || empty(user)) {
                    return result(false);
                }
                if (!f.likes.remove(user)) {
                    f.likes.add(user);
                }
                return result(true);
            }
            case "/feed/choice": {
                Feed f = feeds.get(p.get("feedid"));
                String choice = p.get("choice");
                if (f == null || empty(p.get("userid")) || !("0".equals(choice) || "1".equals(choice))) {
                    return result(false);
                }
                f.votes.put(p.get("userid"), choice);
                return result(true);
            }
            case "/feed/comments": {
                Feed f = feeds.get(p.get("feedid"));
                return new JSONObject().put("commentList", new JSONArray(f == null ? new ArrayList<>() : f.comments));
            }
            case "/feed/comment": {
                Feed f = feeds.get(p.get("feedid"));
                if (f == null || empty(p.get("content"))) {
                    return result(false);
                }
                f.comments.add(new JSONObject().put("id", newId()).put("userid", p.getOrDefault("userid", ""))
                        .put("username", p.getOrDefault("userid", "")).put("headimage", "").put("content", p.get("content"))
                        .put("timeline", now()));
                return result(true);
            }
            case "/essay/list": {
                return new JSONObject().put("reportlist", new JSONArray(page(essays, p)));
            }
            case "/essay/publish": {
                if (empty(p.get("title"))) {
                    return result(false);
                }
                essays.add(new JSONObject().put("id", newId()).put("title", p.get("title"))
                        .put("text", p.getOrDefault("text", "")).put("url", "").put("createTime", now()));
                return result(true);
            }
            default:
                return null;
        }
    }

    /** Newest first; page is 1-based with pageNum items per page. */
    private static <T> List<T> page(List<T> items, Map<String, String> p) {
        int page = Math.max(1, number(p.get("page"), 1)), size = Math.max(1, number(p.get("pageNum"), 20));
        List<T> newest = new ArrayList<>(items);
        Collections.reverse(newest);
        long from = Math.min(newest.size(), (long) (page - 1) * size);
        return newest.subList((int) from, (int) Math.min(newest.size(), from + size));
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static JSONObject result(boolean ok) throws JSONException {
        return new JSONObject().put("result", ok ? 1 : 0);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (empty(form)) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}
