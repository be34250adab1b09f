// Stand-in for the SDK's account and pay servers, the endpoints behind SdkManager's hubs:
// - the logins without a password of their own (the guest account of a device, the account behind a
//   third-party sign-in) answer the account's name and password, which the SDK then logs in with
//   (account/login); accounts live in AccountRoutes.store();
// - orders of logged-in accounts are numbered and carry the game's server, role, cp order and
//   attach; the result of paying an order (or a scanned pay QR code) that the SDK reports gets the
//   billing's answer: unpaid, only a test may set paid; the reports are kept in memory.
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class HubRoutes {
    /** The billing's answer to reported payments; false (unpaid) unless a test sets it. */
    public static volatile boolean paid;
    private static final AtomicLong NEXT_ORDER = new AtomicLong(1);
    private static final List<Map<String, String>> SCAN_RESULTS = Collections.synchronizedList(new ArrayList<>());

    private HubRoutes() {
    }

    static void register(StubServer s) {
        paid = false;
        SCAN_RESULTS.clear();
        s.route("/pay/create_order", p -> {
            AccountRoutes.Account account = AccountRoutes.session(p);
            if (account == null) {
                return StubServer.fail(1007, "登录已失效，请重新登录");
            }
            String orderNo = p.get("order_no");
            if (orderNo == null || orderNo.isEmpty()) {
                return StubServer.fail(1011, "订单号为空");
            }
            String orderId = account.uuid + "-" + NEXT_ORDER.getAndIncrement();
            // the order as the game's pay channel gets it (exchange: the amount exchanged; pay_params: the game's
            // cp order and attach)
            return StubServer.ok().put("desc", "订单已创建").put("data", new JSONObject().put("order_id", orderId)
                    .put("order_no", orderNo).put("amount", p.get("exchange")).put("add_info", p.get("add_info"))
                    .put("server_uuid", p.get("server_uuid")).put("role_uuid", p.get("role_uuid"))
                    .put("pay_params", new JSONObject().put("cp_order", p.get("cp_order")).put("attach", p.get("attach")).toString())
                    .put("puuid", account.uuid).put("pay_type", 1));
        });
        s.route("/pay/scan_result", p -> {
            if (p.get("qr_id") == null) {
                return StubServer.fail(1012, "qr_id缺失");
            }
            SCAN_RESULTS.add(p);
            boolean isPaid = paid && "1".equals(p.get("result"));
            return StubServer.ok().put("desc", isPaid ? "支付成功" : "订单未支付")
                    .put("data", new JSONObject().put("qr_id", p.get("qr_id")).put("paid", isPaid));
        });
        s.route("/account/guest_login", p -> {
            String device = p.get("device_id");
            if (device == null || device.isEmpty()) {
                return StubServer.fail(1009, "设备信息缺失");
            }
            return credentials("guest_" + PayRoutes.id(device).substring(0, 12));
        });
        s.route("/account/third_login", p -> {
            String type = p.get("type");
            String token = token(p);
            if (type == null || token == null) {
                return StubServer.fail(1010, "授权信息无效");
            }
            return credentials(type + "_" + PayRoutes.id(type + "|" + token).substring(0, 16));
        });
    }

    /** The sign-in's proof: access_token (QQ, TapTap), auth_code (Douyin) or code (WeChat). */
    private static String token(Map<String, String> p) {
        try {
            JSONObject data = new JSONObject(p.getOrDefault("data", ""));
            for (String key : new String[]{"access_token", "auth_code", "code"}) {
                if (!data.optString(key).isEmpty()) {
                    return data.optString(key);
                }
            }
        } catch (Exception e) {
            // not JSON: no proof
        }
        return null;
    }

    /** The account of that name, created on first use. */
    private static JSONObject credentials(String username) throws Exception {
        AccountRoutes.Store store = AccountRoutes.store();
        AccountRoutes.Account account = store.find(username);
        if (account == null) {
            store.create(username, UUID.randomUUID().toString().replace("-", ""), null);
            account = store.find(username);
        }
        return StubServer.ok().put("data", new JSONObject().put("username", account.username).put("password", account.password));
    }

    /** The scan-pay results reported since the server started. */
    public static List<Map<String, String>> scanResults() {
        synchronized (SCAN_RESULTS) {
            return new ArrayList<>(SCAN_RESULTS);
        }
    }
}
