// Stands in for three servers of the task/ad/life screens that can't be had here: the gold-quote service
// (lifeServices GoldenDataFragment, host www.quotes.calculator.example), the ad report server
// (AdSettingActivity, host www.report.calculator.example) and the recommended-apps page
// (RecommendFragment, host www.app-portal.example).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /golden/quotes answers the quotes it holds as {"result":[{"Au99.99":{...},...}]} with the fields
 * the app reads (variety, latestpri, openpri, maxpri, minpri, limit, yespri, totalvol, time);
 * /ddn_app/report keeps every body it is sent (see reports()) and answers {"status":0};
 * /ddn_app/selectAppList serves an HTML list of the apps it holds, each linking its download.
 * Start: new PaidTasksServer().start(); point the app at it with
 * new AppSettings(ctx).setServer(host, server.baseUrl()) for each host above.
 */
public class PaidTasksServer {
    private final HttpServer server;
    private final Map<String, String[]> quotes = new LinkedHashMap<>();
    private final Map<String, String> apps = new LinkedHashMap<>();
    private final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    public PaidTasksServer() throws IOException {
        quote("Au99.99", "452.30", "450.10", "453.00", "449.80", "0.42%", "450.40", "18256.4", "2024-05-10 15:30:00");
        quote("Au(T+D)", "451.85", "449.90", "452.60", "449.20", "0.38%", "450.14", "42780.0", "2024-05-10 15:30:00");
        quote("Ag(T+D)", "7.316", "7.250", "7.342", "7.231", "0.95%", "7.247", "5218330", "2024-05-10 15:30:00");
        quote("Pt99.95", "231.50", "230.00", "232.10", "229.60", "0.61%", "230.10", "86.0", "2024-05-10 15:30:00");
        apps.put("记账本", "/apps/bookkeeping.apk");
        apps.put("天气", "/apps/weather.apk");
        apps.put("单位换算", "/apps/units.apk");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/golden/quotes", this::golden);
        server.createContext("/ddn_app/report", this::report);
        server.createContext("/ddn_app/selectAppList", this::appList);
    }

    private void quote(String key, String latest, String open, String max, String min, String limit,
                       String yesterday, String volume, String time) {
        quotes.put(key, new String[]{key, latest, open, max, min, limit, yesterday, volume, time});
    }

    public PaidTasksServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The bodies sent to /ddn_app/report so far, oldest first. */
    public List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    private void golden(HttpExchange ex) throws IOException {
        String[] names = {"variety", "latestpri", "openpri", "maxpri", "minpri", "limit", "yespri", "totalvol", "time"};
        StringBuilder sb = new StringBuilder("{\"resultcode\":\"200\",\"result\":[{");
        boolean first = true;
        for (Map.Entry<String, String[]> e : quotes.entrySet()) {
            sb.append(first ? "" : ",").append('"').append(e.getKey()).append("\":{");
            for (int i = 0; i < names.length; i++) {
                sb.append(i == 0 ? "" : ",").append('"').append(names[i]).append("\":\"").append(e.getValue()[i]).append('"');
            }
            sb.append('}');
            first = false;
        }
        send(ex, "application/json", sb.append("}]}").toString());
    }

    private void report(HttpExchange ex) throws IOException {
        String body = Exchanges.readBody(ex.getRequestBody());
        String query = ex.getRequestURI().getRawQuery();
        reports.add(body.isEmpty() && query != null ? query : body);
        send(ex, "application/json", "{\"status\":0}");
    }

    private void appList(HttpExchange ex) throws IOException {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>推荐应用</title></head><body><ul>");
        for (Map.Entry<String, String> e : apps.entrySet()) {
            sb.append("<li><a href=\"").append(baseUrl()).append(e.getValue()).append("\">").append(e.getKey()).append("</a></li>");
        }
        send(ex, "text/html", sb.append("</ul></body></html>").toString());
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
