// Stands in for the exchange-rate service the currency screens call (ExchangeService: currency list and conversion).
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds a table of currencies with their value in units per US dollar and answers
 * /onebox/exchange/list (the currencies) and /onebox/exchange/currency?from=&to= (the rate from one
 * to the other), in the JSON the app reads: error_code 0 on success, result with the data.
 */
public class ExchangeRateServer {
    private final HttpServer server;
    private final Map<String, String> names = new LinkedHashMap<>();
    private final Map<String, Double> perUsd = new HashMap<>();

    public ExchangeRateServer() throws IOException {
        add("CNY", "人民币", 7.10);
        add("USD", "美元", 1.0);
        add("EUR", "欧元", 0.92);
        add("JPY", "日元", 149.5);
        add("GBP", "英镑", 0.79);
        add("HKD", "港币", 7.82);
        add("KRW", "韩元", 1330.0);
        add("AUD", "澳大利亚元", 1.52);
        add("CAD", "加拿大元", 1.36);
        add("CHF", "瑞士法郎", 0.88);
        add("SGD", "新加坡元", 1.34);
        add("THB", "泰铢", 35.8);
        add("RUB", "卢布", 92.0);
        add("NZD", "新西兰元", 1.66);
        add("TWD", "新台币", 31.9);
        add("MOP", "澳门元", 8.05);
        add("INR", "印度卢比", 83.2);
        add("MYR", "林吉特", 4.70);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/onebox/exchange/list", this::list);
        server.createContext("/onebox/exchange/currency", this::currency);
    }

    private void add(String code, String name, double rate) {
        names.put(code, name);
        perUsd.put(code, rate);
    }

    /** Changes or adds a rate, e.g. for a test that checks a fresh fetch. */
    public void setRate(String code, double unitsPerUsd) {
        perUsd.put(code, unitsPerUsd);
    }

    public ExchangeRateServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void list(HttpExchange ex) throws IOException {
        if (query(ex).get("key") == null) {
            send(ex, "{\"error_code\":10001,\"reason\":\"no key\"}");
            return;
        }
        StringBuilder sb = new StringBuilder("{\"error_code\":0,\"result\":{\"list\":[");
        boolean first = true;
        for (Map.Entry<String, String> e : names.entrySet()) {
            sb.append(first ? "" : ",").append("{\"code\":\"").append(e.getKey()).append("\",\"name\":\"")
                    .append(e.getValue()).append("\"}");
            first = false;
        }
        send(ex, sb.append("]}}").toString());
    }

    private void currency(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        if (q.get("key") == null) {
            send(ex, "{\"error_code\":10001,\"reason\":\"no key\"}");
            return;
        }
        Double from = perUsd.get(q.get("from"));
        Double to = perUsd.get(q.get("to"));
        if (from == null || to == null) {
            send(ex, "{\"error_code\":208001,\"reason\":\"unknown currency\"}");
            return;
        }
        String rate = String.valueOf(Math.round(to / from * 1000000d) / 1000000d);
        send(ex, "{\"error_code\":0,\"result\":[{\"currencyF\":\"" + q.get("from") + "\",\"currencyT\":\""
                + q.get("to") + "\",\"exchange\":\"" + rate + "\",\"result\":\"" + rate + "\"}]}");
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
