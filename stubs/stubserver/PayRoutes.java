// Stand-in for the SDK's account server, the endpoints before paying and playing:
// - real-name: the submitted id-card number is checked (format, date, checksum) and the account's
//   verified state and age (from the id's birth date) kept, a verified account keeps its identity
//   (verifying again is refused); the anti-addiction/pay-forbid state is
//   computed from that age;
// - face checks: face orders for verified accounts and the results the SDK reports;
// - desktop QR codes: a login code the scanning device confirms, and pay codes carrying an order
//   (newLoginQr/newPayQr stand for the desktop page that shows them).
// Everything is kept in memory while the server runs.
package stubserver;

import com.elvano.sdk.platform.common.util.ByteUtil;
import com.elvano.sdk.platform.common.util.WindowUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Real-name, anti-addiction, face and QR endpoints. */
public final class PayRoutes {
    /** Verified accounts by uuid: {name, id-card number}. */
    private static final Map<String, String[]> REAL_NAMES = new ConcurrentHashMap<>();
    private static final Map<String, String> FACE_ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, String> FACE_RESULTS = new ConcurrentHashMap<>();
    private static final Map<String, String> QR_LOGINS = new ConcurrentHashMap<>();
    private static final Set<String> FACE_REQUIRED = ConcurrentHashMap.newKeySet();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private PayRoutes() {
    }

    static void register(StubServer s) {
        REAL_NAMES.clear();
        FACE_ORDERS.clear();
        FACE_RESULTS.clear();
        QR_LOGINS.clear();
        FACE_REQUIRED.clear();
        s.route("/realname/verify", p -> {
            AccountRoutes.Account account = AccountRoutes.session(p);
            if (account == null) {
                return StubServer.fail(1007, "登录已失效，请重新登录");
            }
            if (realName(account.uuid) != null) {
                return StubServer.fail(1025, "该账号已完成实名认证，不可重复认证");
            }
            String id = p.getOrDefault("id_number", "");
            if (p.getOrDefault("name", "").trim().isEmpty()) {
                return StubServer.fail(1020, "请输入您的真实姓名");
            }
            if (!WindowUtils.isIdCardNumber(id)) {
                return StubServer.fail(1021, "身份证号码不合法，请重新输入");
            }
            REAL_NAMES.put(account.uuid, new String[]{p.get("name").trim(), id});
            return status(account).put("desc", "实名认证成功");
        });
        s.route("/realname/status", p -> {
            AccountRoutes.Account account = AccountRoutes.session(p);
            return account == null ? StubServer.fail(1007, "登录已失效，请重新登录") : status(account);
        });
        s.route("/face/order", p -> {
            AccountRoutes.Account account = AccountRoutes.session(p);
            if (account == null) {
                return StubServer.fail(1007, "登录已失效，请重新登录");
            }
            if (realName(account.uuid) == null) {
                return StubServer.fail(1022, "请先完成实名认证");
            }
            String orderNo = "F" + NEXT.getAndIncrement();
            String faceId = id(account.uuid + orderNo);
            String nonce = id(faceId).substring(0, 16);
            FACE_ORDERS.put(orderNo, faceId);
            return StubServer.ok().put("data", new JSONObject().put("order_no", orderNo).put("face_id", faceId)
                    .put("nonce", nonce).put("sign", id(orderNo + faceId + nonce)));
        });
        s.route("/face/report", p -> {
            AccountRoutes.Account account = AccountRoutes.session(p);
            String orderNo = p.get("order_no");
            if (account == null || orderNo == null || !p.getOrDefault("face_id", "").equals(FACE_ORDERS.get(orderNo))) {
                return StubServer.fail(1023, "刷脸订单无效");
            }
            FACE_RESULTS.put(account.uuid, p.getOrDefault("status", ""));
            if ("1".equals(p.get("status"))) {
                FACE_REQUIRED.remove(account.username);
            }
            return StubServer.ok();
        });
        s.route("/qr/confirm", p -> {
            AccountRoutes.Account account = AccountRoutes.session(p);
            if (account == null) {
                return StubServer.fail(1007, "登录已失效，请重新登录");
            }
            if (!QR_LOGINS.replace(p.getOrDefault("qr_code", ""), "", account.username)) {
                return StubServer.fail(1024, "二维码已失效，请刷新后重试");
            }
            return StubServer.ok().put("desc", "登录成功");
        });
    }

    /**
     * Real-name and anti-addiction state: verified, age (-1 unknown), and the pay limit by age
     * (forbid_status 1 under 8, 2 under 16, 4 under 18, 0 none; is_forbid 1 when limited).
     */
    private static JSONObject status(AccountRoutes.Account account) throws Exception {
        String[] realName = realName(account.uuid);
        LocalDate birth = realName == null ? null : LocalDate.parse(realName[1].substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        int age = birth == null ? -1 : Period.between(birth, LocalDate.now()).getYears();
        int forbid = birth == null || age >= 18 ? 0 : age < 8 ? 1 : age < 16 ? 2 : 4;
        return StubServer.ok().put("data", new JSONObject().put("verified", birth != null).put("age", age)
                .put("is_forbid", forbid == 0 ? 0 : 1).put("forbid_status", forbid));
    }

    /** The account's verified {name, id-card number}, or null when it has no real-name. */
    public static String[] realName(String uuid) {
        return uuid == null ? null : REAL_NAMES.get(uuid);
    }

    static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }

    private static String hex(JSONObject payload) {
        StringBuilder hex = new StringBuilder();
        for (byte b : payload.toString().getBytes(StandardCharsets.UTF_8)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /** The desktop page's login QR code: the text (hex) a scanner reads. */
    public static String newLoginQr() throws Exception {
        String code = id("qr" + NEXT.getAndIncrement() + System.nanoTime());
        QR_LOGINS.put(code, "");
        return hex(new JSONObject().put("type", "login").put("qr_code", code));
    }

    /** The account that confirmed the login QR code (the desktop is logged in as it), or null. */
    public static String qrLoginOf(String hexCode) throws Exception {
        String owner = QR_LOGINS.get(new JSONObject(new String(ByteUtil.toBytes(hexCode), StandardCharsets.UTF_8)).getString("qr_code"));
        return owner == null || owner.isEmpty() ? null : owner;
    }

    /** The desktop page's pay QR code for an order of the amount: the text (hex) a scanner reads. */
    public static String newPayQr(String orderNo, String amount) throws Exception {
        return hex(new JSONObject().put("type", "pay").put("qr_id", "Q" + NEXT.getAndIncrement())
                .put("order_no", orderNo).put("amount", amount).put("pay_type", 1));
    }

    /** The last face result ("1" passed, "2" failed) the SDK reported for the account, or null. */
    public static String faceResult(String uuid) {
        return FACE_RESULTS.get(uuid);
    }

    /** Makes the account's logins require a face check until one passes. */
    public static void requireFace(String username) {
        FACE_REQUIRED.add(username);
    }

    /** 1 when the account's login must pass a face check (account/login's face_verify), else 0. */
    static int faceRequired(String username) {
        return FACE_REQUIRED.contains(username) ? 1 : 0;
    }
}
