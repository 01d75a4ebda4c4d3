// Stands in for the pay server (https://www.pay.example/calculator/pay/...): membership plans, Alipay and
// WeChat orders, order queries. Every order stays unpaid; only a test's own setPaid call changes that.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * POST .../getMemberCommodity answers {"list":[{commodityId,name,price}]};
 * POST .../getAliOrderInfo and .../getWXOrderInfo make an unpaid order and answer its orderId with the
 * Alipay order text or the WeChat PayReq fields; POST .../queryOrder {orderId} answers {"paid":bool}
 * (false for an unknown order).
 */
public class PayServer {
    private final HttpServer server;
    private final Map<String, Boolean> orders = new LinkedHashMap<>();
    private final List<String> queried = new ArrayList<>();
    private final AtomicInteger next = new AtomicInteger(1);

    public PayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public PayServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The orders made so far, in order, with their paid state. */
    public synchronized Map<String, Boolean> orders() {
        return new LinkedHashMap<>(orders);
    }

    /** The order ids asked about through queryOrder, in order. */
    public synchronized List<String> queried() {
        return new ArrayList<>(queried);
    }

    /** For tests only: marks an order paid. */
    public synchronized void setPaid(String orderId) {
        orders.put(orderId, true);
    }

    private synchronized String newOrder() {
        String id = "order" + next.getAndIncrement();
        orders.put(id, false);
        return id;
    }

    private synchronized boolean isPaid(String id) {
        queried.add(id);
        return Boolean.TRUE.equals(orders.get(id));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            String body = Exchanges.readBody(ex.getRequestBody());
            JSONObject request = new JSONObject(body.isEmpty() ? "{}" : body);
            JSONObject answer = new JSONObject();
            switch (name) {
                case "getMemberCommodity":
                    answer.put("list", new JSONArray()
                            .put(plan("vip_month", "月度会员", "6.00"))
                            .put(plan("vip_quarter", "季度会员", "15.00"))
                            .put(plan("vip_year", "年度会员", "45.00")));
                    break;
                case "getAliOrderInfo": {
                    String id = newOrder();
                    answer.put("orderId", id);
                    answer.put("orderInfo", "app_id=stand-in&out_trade_no=" + id
                            + "&total_amount=" + request.optString("total_amount"));
                    break;
                }
                case "getWXOrderInfo": {
                    String id = newOrder();
                    answer.put("orderId", id);
                    answer.put("appId", "YOUR_WECHAT_APP_ID");
                    answer.put("partnerId", "stand-in");
                    answer.put("prepayId", "prepay-" + id);
                    answer.put("packageValue", "Sign=WXPay");
                    answer.put("nonceStr", id);
                    answer.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
                    answer.put("sign", "stand-in");
                    break;
                }
                case "queryOrder":
                    answer.put("orderId", request.optString("orderId"));
                    answer.put("paid", isPaid(request.optString("orderId")));
                    break;
                default:
                    Exchanges.send(ex, 404, new byte[0]);
                    return;
            }
            Exchanges.send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Exchanges.send(ex, 500, new byte[0]);
        }
    }

    private static JSONObject plan(String id, String name, String price) throws Exception {
        return new JSONObject().put("commodityId", id).put("name", name).put("price", price);
    }
}
