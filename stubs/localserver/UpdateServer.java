// Stands in for the app-update service that "check for updates" asks (https://www.calculator.example/app/AppUpdate).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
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
        int current = -1;
        for (String pair : readBody(ex).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals("currentversion")) {
                current = Integer.parseInt(URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        byte[] bytes = ("{\"isUpdate\":" + (current < newestVersion ? 1 : 0) + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
