// Stand-in for the SDK's own account server: the start-up config, accounts (check, phone
// registration, login), SMS codes and phone binding. Accounts live in memory while the server runs;
// later routes share them through store() and session().
package stubserver;

import com.elvano.android.framework.CryptUtils;
import com.elvano.sdk.platform.common.util.SdkUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/** Config and account endpoints, answered from the request and the in-memory account store. */
public final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static volatile Store store = new Store();
    /** When above 0, logins wait in the queue: /account/login answers 1013 with data.wait = these seconds (a test sets it). */
    public static volatile int queueSeconds;

    private AccountRoutes() {
    }

    /** One account the server holds. */
    public static final class Account {
        public final String username;
        public final String password;
        public final String uuid;
        public volatile String mobile;
        /** The token of the latest login still open. */
        public volatile String token;
        /** The session token of each device the account is logged in on, by the device's fingerprint. */
        public final Map<String, String> tokens = new ConcurrentHashMap<>();
        public volatile long loginTs;
        /** The deletion cooling-off period the account is in (shown to the SDK at login), null when none. */
        public volatile JSONObject coolingOff;

        Account(String username, String password, String uuid, String mobile) {
            this.username = username;
            this.password = password;
            this.uuid = uuid;
            this.mobile = mobile;
        }

        /** Whether the token is the session of one of the account's devices. */
        public boolean signedIn(String token) {
            return token != null && tokens.containsValue(token);
        }
    }

    /** Accounts by username, SMS codes by phone, and verified-code keys. */
    public static final class Store {
        private final Map<String, Account> accounts = new ConcurrentHashMap<>();
        private final Map<String, String> codes = new ConcurrentHashMap<>();
        private final Map<String, String> codeKeys = new ConcurrentHashMap<>();
        private final AtomicLong nextUuid = new AtomicLong(10000001);

        /** Creates an account; null when the username is taken. */
        public Account create(String username, String password, String mobile) {
            Account account = new Account(username, password, String.valueOf(nextUuid.getAndIncrement()), mobile);
            return accounts.putIfAbsent(username, account) == null ? account : null;
        }

        public Account find(String username) {
            return username == null ? null : accounts.get(username);
        }

        /** Starts a new session of the account on the device: a fresh token and login time. */
        public Account login(Account account, String fingerprint) {
            account.token = UUID.randomUUID().toString().replace("-", "");
            account.tokens.put(fingerprint, account.token);
            account.loginTs = System.currentTimeMillis() / 1000;
            return account;
        }

        /** A new 6-digit SMS code for the phone. */
        public String sendCode(String mobile) {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(mobile, code);
            return code;
        }

        /** The code last sent to the phone (what the SMS would show), or null. */
        public String codeFor(String mobile) {
            return codes.get(mobile);
        }

        /** Whether the code is the one sent to the phone; a matching code is used up. */
        public boolean checkCode(String mobile, String code) {
            return code != null && codes.remove(mobile, code);
        }

        /** A key proving the phone's code was verified (mobile_code_key). */
        public String issueCodeKey(String mobile) {
            String key = UUID.randomUUID().toString();
            codeKeys.put(key, mobile);
            return key;
        }

        /** Whether the key was issued for this phone; a matching key is used up. */
        public boolean useCodeKey(String key, String mobile) {
            return key != null && mobile != null && codeKeys.remove(key, mobile);
        }
    }

    /** The store of the running server. */
    public static Store store() {
        return store;
    }

    /** The logged-in account the request names (username encrypted, token), or null. */
    static Account session(Map<String, String> p) {
        Account account = store.find(SdkUtils.decrypt(p.get("username")));
        return account != null && account.signedIn(p.get("token")) ? account : null;
    }

    static void register(StubServer s) {
        store = new Store();
        queueSeconds = 0;
        s.route("/sdk/config", AccountRoutes::config);
        s.route("/account/check", p -> {
            Account account = store.find(SdkUtils.decrypt(p.get("username")));
            JSONObject data = new JSONObject().put("exist", account != null).put("bind", account != null && account.mobile != null);
            if (account != null && account.mobile != null) {
                data.put("mobile", SdkUtils.encrypt(account.mobile));
            }
            return StubServer.ok().put("data", data);
        });
        s.route("/account/mobile_register", p -> {
            String mobile = new String(Base64.getUrlDecoder().decode(p.getOrDefault("username", "")), StandardCharsets.UTF_8);
            if (!store.useCodeKey(p.get("mobile_code_key"), mobile)) {
                return StubServer.fail(1003, "验证码已失效，请重新获取");
            }
            Account account = store.create(mobile, Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36), mobile);
            if (account == null) {
                return StubServer.fail(1002, "该手机号已注册");
            }
            String username = Base64.getUrlEncoder().encodeToString(SdkUtils.encrypt(mobile).getBytes(StandardCharsets.UTF_8));
            return StubServer.ok().put("data", new JSONObject().put("username", username)
                    .put("password", account.password).put("encrypt_type", 1));
        });
        s.route("/account/login", p -> {
            String mobile = p.containsKey("mobile") ? SdkUtils.decrypt(p.get("mobile")) : null;
            Account account = store.find(mobile != null ? mobile : SdkUtils.decrypt(p.get("username")));
            if (account == null) {
                return StubServer.fail(1005, "账号不存在");
            }
            if (queueSeconds > 0) {
                return StubServer.fail(1013, "登录排队中").put("data", new JSONObject().put("wait", queueSeconds));
            }
            boolean byCode = mobile != null && store.useCodeKey(p.get("mobile_code_key"), mobile);
            if (!byCode && !account.password.equals(p.get("password"))) {
                return StubServer.fail(1004, mobile != null ? "验证码已失效，请重新获取" : "账号或密码错误");
            }
            store.login(account, p.getOrDefault("fingerprint", "unknown"));
            AccountCenterRoutes.onLogin(account, p);
            return StubServer.ok().put("data", new JSONObject().put("uuid", account.uuid).put("cooling_off", account.coolingOff).put("username", account.username)
                    .put("token", account.token).put("login_ts", account.loginTs)
                    .put("session_id", CryptUtils.getMD5("sid" + account.token)).put("session_key", CryptUtils.getMD5("skey" + account.token))
                    .put("face_verify", PayRoutes.faceRequired(account.username)));
        });
        s.route("/account/send_code", p -> {
            String mobile = SdkUtils.decrypt(p.get("mobile"));
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return StubServer.fail(1006, "手机号格式不正确");
            }
            store.sendCode(mobile);
            return StubServer.ok().put("desc", "验证码已发送");
        });
        s.route("/account/bind_mobile", p -> {
            Account account = null;
            for (Account a : store.accounts.values()) {
                if (a.uuid.equals(p.get("uuid")) && a.signedIn(p.get("token"))) {
                    account = a;
                }
            }
            String mobile = SdkUtils.decrypt(p.get("mobile"));
            if (account == null) {
                return StubServer.fail(1007, "登录已失效，请重新登录");
            }
            if (!store.checkCode(mobile, p.get("code"))) {
                return StubServer.fail(1008, "验证码错误");
            }
            account.mobile = mobile;
            return StubServer.ok().put("desc", "绑定成功");
        });
        s.route("/account/verify_code", p -> {
            String mobile = SdkUtils.decrypt(p.get("mobile"));
            if (!store.checkCode(mobile, p.get("code"))) {
                return StubServer.fail(1008, "验证码错误");
            }
            return StubServer.ok().put("data", new JSONObject().put("mobile_code_key", store.issueCodeKey(mobile)));
        });
        s.route("/account/one_key_login", p -> {
            // the one-tap token (cn.fly.verify stand-in) is the operator's proof of the SIM: Base64 of "number|operator"
            String mobile;
            try {
                mobile = new String(Base64.getUrlDecoder().decode(p.getOrDefault("token", "")), StandardCharsets.UTF_8).split("\\|")[0];
            } catch (IllegalArgumentException e) {
                mobile = null;
            }
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return StubServer.fail(1014, "本机号码认证失败");
            }
            Account account = store.find(mobile);
            if (account == null) {
                account = store.create(mobile, Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36), mobile);
            }
            return StubServer.ok().put("data", new JSONObject().put("username", account.username).put("password", account.password));
        });
    }

    /** The game's switches and SDK settings, derived from its game id. */
    private static JSONObject config(Map<String, String> p) throws Exception {
        String gameId = p.get("game_id");
        if (gameId == null || gameId.isEmpty()) {
            return StubServer.fail(1001, "game_id不能为空");
        }
        String page = "http://127.0.0.1:" + StubServer.PORT + "/page/";
        String hash = CryptUtils.getMD5(gameId);
        JSONObject init = new JSONObject()
                .put("login_methods", "1_2_4_5_6_7_8_9")
                .put("local_number", "1")
                .put("sec_verify", "mobSecVerify")
                .put("wechat", "wx" + hash.substring(0, 16))
                .put("qq", new JSONObject().put("app_id", String.valueOf(Long.parseLong(hash.substring(0, 7), 16))).toString())
                .put("taptap", hash.substring(16, 24))
                .put("ad_pay", "0")
                .put("normal_pay", "0")
                .put("privacy_url", page + "privacy?game_id=" + gameId)
                .put("user_agreement_url", page + "agreement?game_id=" + gameId)
                // the SDK appends its signed query (with game_id) to these two
                .put("gift_pack_url", page + "gift")
                .put("services_url", page + "service");
        JSONObject sdk = new JSONObject().put("gt_captcha_app_id", CryptUtils.getMD5("gt" + gameId));
        return StubServer.ok().put("data", new JSONObject().put("init_config", init).put("sdk_config", sdk));
    }
}
