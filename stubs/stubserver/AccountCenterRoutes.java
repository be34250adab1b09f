// Stand-in for the account server's account-center endpoints: the devices an account logged in on
// (recorded at each /account/login), resetting the login of the other devices (checked by an SMS code
// to the bound phone or by the account's real-name), leaving the deletion cooling-off period, and
// CD keys (issued here, each usable once).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountCenterRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Per account uuid: the latest login of each device (by fingerprint), newest first. */
    private static final Map<String, List<JSONObject>> LOGINS = new ConcurrentHashMap<>();
    private static final Set<String> CD_KEYS = ConcurrentHashMap.newKeySet();

    private AccountCenterRoutes() {
    }

    static void register(StubServer s) {
        LOGINS.clear();
        CD_KEYS.clear();
        s.route("/account/login_log", p -> {
            AccountRoutes.Account account = AccountRoutes.session(p);
            if (account == null) {
                return StubServer.fail(1007, "登录已失效，请重新登录");
            }
            List<JSONObject> logins = logins(account);
            synchronized (logins) {
                return StubServer.ok().put("data", new JSONArray(logins));
            }
        });
        s.route("/account/reset_login", p -> {
            AccountRoutes.Account account = AccountRoutes.session(p);
            if (account == null) {
                return StubServer.fail(1007, "登录已失效，请重新登录");
            }
            if (p.containsKey("code")) {
                if (account.mobile == null || !AccountRoutes.store().checkCode(account.mobile, p.get("code"))) {
                    return StubServer.fail(1008, "验证码错误");
                }
            } else {
                String[] realName = PayRoutes.realName(account.uuid);
                if (realName == null || !realName[0].equals(p.get("real_name")) || !realName[1].equalsIgnoreCase(p.getOrDefault("id_number", ""))) {
                    return StubServer.fail(1014, "身份信息与账号实名信息不符");
                }
            }
            String fingerprint = p.getOrDefault("fingerprint", "");
            List<JSONObject> logins = logins(account);
            synchronized (logins) {
                logins.removeIf(login -> !fingerprint.equals(login.optString("fingerprint")));
            }
            account.tokens.keySet().retainAll(Collections.singleton(fingerprint));
            account.token = account.tokens.get(fingerprint);
            return StubServer.ok().put("desc", "重置登录成功");
        });
        s.route("/account/cancel_delete", p -> {
            AccountRoutes.Account account = AccountRoutes.session(p);
            if (account == null) {
                return StubServer.fail(1007, "登录已失效，请重新登录");
            }
            if (account.coolingOff == null) {
                return StubServer.fail(1016, "账号不在删除冷静期");
            }
            account.coolingOff = null;
            return StubServer.ok().put("desc", "已撤销删除申请").put("data", new JSONObject().put("login_ts", account.loginTs));
        });
        s.route("/account/cdkey", p -> {
            if (AccountRoutes.session(p) == null) {
                return StubServer.fail(1007, "登录已失效，请重新登录");
            }
            if (!CD_KEYS.remove(p.getOrDefault("cdkey", "").trim().toUpperCase())) {
                return StubServer.fail(1015, "激活码无效或已被使用");
            }
            return StubServer.ok().put("desc", "激活成功");
        });
    }

    /** Records a login of the account: the device's fingerprint and type, the client's address and the time. */
    static void onLogin(AccountRoutes.Account account, Map<String, String> p) throws Exception {
        String fingerprint = p.getOrDefault("fingerprint", "unknown");
        JSONObject login = new JSONObject().put("fingerprint", fingerprint).put("ip", p.get("remote_ip"))
                .put("device_type", p.getOrDefault("device_type", "unknown")).put("login_time", account.loginTs);
        List<JSONObject> logins = logins(account);
        synchronized (logins) {
            logins.removeIf(old -> fingerprint.equals(old.optString("fingerprint")));
            logins.add(0, login);
        }
    }

    /** A new CD key (12 letters and digits) that one account can redeem once. */
    public static String issueCdKey() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            key.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        CD_KEYS.add(key.toString());
        return key.toString();
    }

    private static List<JSONObject> logins(AccountRoutes.Account account) {
        return LOGINS.computeIfAbsent(account.uuid, k -> new ArrayList<>());
    }
}
