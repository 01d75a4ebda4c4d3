// Stands in for the app-update service that "check for updates" asks (https://www.calculator.example/app/AppUpdate).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Holds the newest version code of the app and answers POST /app/AppUpdate (form field currentversion) with
 * {"isUpdate":1} when the asking version is older, else {"isUpdate":0}.
 */
public class UpdateServer {
    private final HttpServer server;
    private final int newestVersion;

    public UpdateServer(int newestVersion) throws IOException {
        this.newestVersion = newestVersion;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/AppUpdate", this::update);
    }

    public UpdateServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void update(HttpExchange ex) throws IOException {
        String asked = Exchanges.parse(Exchanges.readBody(ex.getRequestBody())).get("currentversion");
        int current = asked == null ? -1 : Integer.parseInt(asked);
        byte[] bytes = ("{\"isUpdate\":" + (current < newestVersion ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
