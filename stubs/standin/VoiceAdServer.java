// Stand-in for the voice-ad server (an ad service) on 127.0.0.1: answers the SDK's calls from a data file and records them.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceAdServer {
    private final HttpServer server;
    private final JsonObject data;
    /** Each call as "path body". */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** What start and ad-info answer with; null for no page config. */
    public volatile JsonElement pageConfig;
    /** Calls to this path answer with a failure. */
    public volatile String failing;

    public VoiceAdServer(int port, Path dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data = JsonParser.parseString(Files.readString(dataFile).replace("{base}", base)).getAsJsonObject();
        pageConfig = data.get("pageConfig");
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The ad detail to hand to the voice-ad screen, as JSON. */
    public String adDetail() {
        return data.get("adDetail").toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        if (path.startsWith("/img/")) {
            body = Files.readAllBytes(Path.of("stubs/standin/poster.png"));
        } else {
            calls.add(path + " " + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Map<String, Object> answer = new HashMap<>();
            answer.put("code", path.equals(failing) ? 500 : 200);
            if (path.endsWith("/start") || path.endsWith("/adInfo")) {
                answer.put("data", pageConfig);
            } else if (path.endsWith("/overPage")) {
                answer.put("data", data.get("overPage"));
            }
            body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
