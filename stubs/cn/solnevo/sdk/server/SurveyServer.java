// Stand-in for the NPS survey service (its server can't be had): an in-memory HTTP server on loopback that serves the surveys a run adds and records the answers.
package cn.solnevo.sdk.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /nps/{id} answers {code, data:{config, question}} with the first question;
 * POST /nps/{id}/answer with {question_id, view_id, rating, select, user_id, user_name} answers {code, data: next
 * question} or data {is_complete:1} after the last one. Each question served gets a new view_id, which its answer
 * must carry.
 */
public class SurveyServer {
    private final HttpServer server;
    private final Map<String, JsonObject> configs = new HashMap<>();
    private final Map<String, List<JsonObject>> questions = new HashMap<>();
    private final Map<String, List<JsonObject>> answers = new HashMap<>();
    /** view_id -> survey id and question index. */
    private final Map<String, Object[]> views = new HashMap<>();
    private int nextView = 1;

    public SurveyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/nps/", this::handle);
        server.start();
    }

    /** The base URL to put in the system property solnevo.api.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a survey: config {show_logo, thanks_fields, *_color}; each question {id, type, title, ...}. */
    public synchronized void addSurvey(String id, JsonObject config, List<JsonObject> list) {
        JsonObject c = config.deepCopy();
        c.addProperty("id", id);
        configs.put(id, c);
        questions.put(id, new ArrayList<>(list));
        answers.put(id, new ArrayList<>());
    }

    /** The answers recorded for a survey, in order. */
    public synchronized List<JsonObject> answers(String id) {
        return new ArrayList<>(answers.get(id));
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        JsonObject out;
        synchronized (this) {
            String id = parts.length > 2 ? parts[2] : "";
            if (!configs.containsKey(id)) {
                out = error(1, "问卷不存在");
            } else if (parts.length == 3 && "GET".equals(ex.getRequestMethod())) {
                JsonObject data = new JsonObject();
                data.add("config", configs.get(id));
                data.add("question", issue(id, 0));
                out = ok(data);
            } else if (parts.length == 4 && "answer".equals(parts[3]) && "POST".equals(ex.getRequestMethod())) {
                JsonObject body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                out = answer(id, body);
            } else {
                out = error(4, "请求无效");
            }
        }
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonObject answer(String id, JsonObject body) {
        Object[] view = views.get(str(body, "view_id"));
        if (view == null || !id.equals(view[0])) {
            return error(3, "问题已失效");
        }
        int index = (Integer) view[1];
        JsonObject question = questions.get(id).get(index);
        if (!question.get("id").getAsString().equals(str(body, "question_id")) || !valid(question, body)) {
            return error(2, "答案无效");
        }
        views.remove(str(body, "view_id"));
        JsonObject record = body.deepCopy();
        record.addProperty("type", question.get("type").getAsString());
        answers.get(id).add(record);
        if (index + 1 < questions.get(id).size()) {
            return ok(issue(id, index + 1));
        }
        JsonObject done = new JsonObject();
        done.addProperty("is_complete", 1);
        return ok(done);
    }

    private static boolean valid(JsonObject question, JsonObject body) {
        String type = question.get("type").getAsString();
        JsonElement rating = body.get("rating");
        JsonElement select = body.get("select");
        switch (type) {
            case "nps":
            case "ces": {
                if (rating == null || rating.isJsonNull()) return false;
                int r = rating.getAsInt();
                return "nps".equals(type) ? r >= 0 && r <= 10 : r >= 1 && r <= 5;
            }
            case "text":
                return select != null && select.isJsonPrimitive();
            case "select":
            case "checkbox": {
                if (select == null || !select.isJsonArray() || select.getAsJsonArray().size() == 0) return false;
                JsonArray options = question.getAsJsonArray("rating_list");
                JsonArray chosen = select.getAsJsonArray();
                if ("select".equals(type) && chosen.size() != 1) return false;
                for (JsonElement e : chosen) {
                    if (!options.contains(e)) return false;
                }
                return true;
            }
            default:
                return false;
        }
    }

    private JsonObject issue(String id, int index) {
        JsonObject q = questions.get(id).get(index).deepCopy();
        String viewId = "v" + (nextView++);
        views.put(viewId, new Object[]{id, index});
        q.addProperty("view_id", viewId);
        q.addProperty("is_complete", 0);
        return q;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }
}
