// Replacement for the app's server on 127.0.0.1: tasks from a data file, rewards recorded as reported, the log paged from them.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServer {
    private final HttpServer server;
    private final Path tasks;
    /** Recorded rewards, newest first. */
    public final List<Map<String, String>> rewards = new ArrayList<>();
    private int failCode;
    private String failMsg;

    public AppServer(int port, Path tasks) throws IOException {
        this.tasks = tasks;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The next call answers with this failure. */
    public synchronized void failNext(int code, String msg) {
        failCode = code;
        failMsg = msg;
    }

    public synchronized void record(String voicetype) {
        Map<String, String> log = new HashMap<>();
        log.put("title", "1".equals(voicetype) ? "激励视频奖励" : "语音广告奖励");
        log.put("time", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        rewards.add(0, log);
    }

    public synchronized String information() {
        return "已领取奖励 " + rewards.size() + " 次";
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, Object> answer = new HashMap<>(Map.of("code", 200, "msg", "成功"));
        if (failCode != 0) {
            answer = Map.of("code", failCode, "msg", failMsg);
            failCode = 0;
        } else if (path.endsWith("/reward")) {
            record(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).replace("voicetype=", ""));
            answer.put("msg", "奖励领取成功");
            answer.put("data", rewards.get(0));
        } else if (path.endsWith("/rewardLog")) {
            int from = Math.min(rewards.size(), 10 * (Integer.parseInt(ex.getRequestURI().getQuery().substring(5)) - 1));
            answer.put("data", Map.of("data", rewards.subList(from, Math.min(rewards.size(), from + 10))));
        } else {
            Map<String, Object> info = new HashMap<>(Map.of("information", information()));
            info.put("task", JsonParser.parseString(Files.readString(tasks)));
            answer.put("data", info);
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
