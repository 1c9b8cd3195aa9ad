package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the app's server, which these machines don't have. It keeps posts, likes, collects
 * and comments in memory while it runs and answers the app's form posts by the last part of the
 * path (article/aos_create, lists, my_data, my_like, mycollect, create_like, create_collect,
 * aos_comment), whatever the host name: the app reaches it as its HTTP proxy. Lists are newest
 * first, `page` counts from 0, `page_num` rows a page, with is_like / is_collect for the asking
 * device_no.
 */
public class StandInServer {

    private static class Post {
        int id;
        String deviceNo;
        Map<String, String> fields = new LinkedHashMap<>();
        Set<String> likes = new HashSet<>();
        Set<String> collects = new HashSet<>();
        List<Map<String, String>> comments = new ArrayList<>();
    }

    private final List<Post> posts = new ArrayList<>();
    private final Gson gson = new Gson();

    public static HttpServer start(int port) throws IOException {
        StandInServer standIn = new StandInServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        start(port);
        System.out.println("stand-in server on 127.0.0.1:" + port);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String device = form.getOrDefault("device_no", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        synchronized (posts) {
            switch (name) {
                case "aos_create":
                    Post post = new Post();
                    post.id = posts.size() + 1;
                    post.deviceNo = device;
                    for (String key : new String[]{"nickname", "contents", "type", "style", "title"}) {
                        post.fields.put(key, form.getOrDefault(key, ""));
                    }
                    post.fields.put("created_at", now());
                    posts.add(post);
                    answer.put("data", Collections.singletonMap("id", post.id));
                    break;
                case "lists":
                    answer.put("data", page(form, device, p -> true));
                    break;
                case "my_data":
                    answer.put("data", page(form, device, p -> p.deviceNo.equals(device)));
                    break;
                case "my_like":
                    answer.put("data", page(form, device, p -> p.likes.contains(device)));
                    break;
                case "mycollect":
                    answer.put("data", page(form, device, p -> p.collects.contains(device)));
                    break;
                case "create_like":
                case "create_collect":
                case "aos_comment":
                    Post target = find(form.get("aid"));
                    if (target == null) {
                        status = 404;
                    } else if (name.equals("aos_comment")) {
                        Map<String, String> comment = new LinkedHashMap<>();
                        comment.put("nickname", form.getOrDefault("nickname", ""));
                        comment.put("comment", form.getOrDefault("comment", ""));
                        comment.put("created_at", now());
                        target.comments.add(comment);
                    } else {
                        Set<String> marks = name.equals("create_like") ? target.likes : target.collects;
                        if (!marks.remove(device)) {
                            marks.add(device);
                        }
                    }
                    break;
                default:
                    status = 404;
            }
        }
        answer.put("code", status);
        answer.put("msg", status == 200 ? "ok" : "not found: " + path);
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> page(Map<String, String> form, String device, Predicate<Post> filter) {
        int page = Integer.parseInt(form.getOrDefault("page", "0"));
        int pageNum = Integer.parseInt(form.getOrDefault("page_num", "10"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = posts.size() - 1; i >= 0; i--) {
            if (filter.test(posts.get(i))) {
                rows.add(row(posts.get(i), device));
            }
        }
        int from = Math.min(page * pageNum, rows.size());
        return Collections.singletonMap("list", rows.subList(from, Math.min(from + pageNum, rows.size())));
    }

    private static Map<String, Object> row(Post post, String device) {
        Map<String, Object> row = new LinkedHashMap<>(post.fields);
        row.put("id", post.id);
        row.put("like_num", post.likes.size());
        row.put("collect_num", post.collects.size());
        row.put("comment_num", post.comments.size());
        row.put("is_like", post.likes.contains(device) ? 1 : 0);
        row.put("is_collect", post.collects.contains(device) ? 1 : 0);
        row.put("comment", post.comments);
        return row;
    }

    private Post find(String aid) {
        for (Post post : posts) {
            if (String.valueOf(post.id).equals(aid)) {
                return post;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
