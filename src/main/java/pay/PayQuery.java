package pay;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import model.MemberOrder;

/**
 * Fetches the membership plans from the pay server into the caller's list: message 2 when they
 * arrived, message 1 when they could not be had (the caller then offers to query again).
 */
public class PayQuery {

    public static void query(final Activity activity, final Handler handler, final List<MemberOrder> list) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = new JSONObject(PayUtil.post(activity, "getMemberCommodity", new JSONObject()))
                            .getJSONArray("list");
                    final List<MemberOrder> plans = new ArrayList<MemberOrder>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        MemberOrder order = new MemberOrder();
                        order.commodityId = item.getString("commodityId");
                        order.name = item.getString("name");
                        order.price = item.getString("price");
                        plans.add(order);
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            list.clear();
                            list.addAll(plans);
                            handler.sendEmptyMessage(plans.isEmpty() ? 1 : 2);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }
}
