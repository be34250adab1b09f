package com.elvano.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.elvano.bcore.module.social.YoumiImpl;
import com.elvano.h5sdklib.WebActivity.H5SDK;
import com.elvano.sdk.platform.SdkManager;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.InitCallback;
import com.elvano.sdk.platform.common.config.GameConfig;
import com.elvano.su.platform.utils.StatisticsTimeHelper;
import com.supersdk.bcore.platform.SocialResultReceiver;
import com.supersdk.bcore.platform.internal.PlatformData;

import java.util.HashMap;
import java.util.Map;

/**
 * A short example game: it starts the play-time helper, initialises the SDK and logs in as a game
 * does; once logged in it opens the gift-pack H5 page (printing what the page asks of the game),
 * and loads the YouMe chat module and gives the play-time helper its player as the SuperSDK host
 * does. Each step's answer is shown and printed ("step: answer").
 */
public class ExampleGameActivity extends Activity {
    private TextView screen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = new TextView(this);
        setContentView(screen);
        // the SuperSDK host starts the play-time helper with the game, so it sees the game come to the front
        StatisticsTimeHelper.getInstance().init(this);
        GameConfig config = new GameConfig();
        config.setAppId("1001");
        config.setGameId("1001");
        config.setOpId("1");
        config.setEnableGuest(true);
        config.setTapTapClientId("tapclient1001");
        config.setTapTapClientToken("taptoken1001");
        SdkManager.getInstance().init(this, config, new InitCallback() {
            public void onSuccess() {
                say("init", "ok, channel " + config.getChannel());
                login();
            }

            public void onFailure(int code, String msg) {
                say("init", "failed " + code + " " + msg);
            }
        });
    }

    private void login() {
        say("login", "login page opened");
        SdkManager.getInstance().login(this, new AccountCallback() {
            public void onLoginSuccess(AuthInfo authInfo) {
                say("login", authInfo.toString());
                play(authInfo.getUuid());
            }

            public void onLoginFailed(int code, String msg) {
                say("login", "failed " + code + " " + msg);
            }

            public void onLogoutSuccess() {
                say("logout", "ok");
            }
        });
    }

    /** What the game does once its player is logged in. */
    private void play(String uuid) {
        H5SDK.getInstance().setGameListener((method, asked) -> say("H5 page asks", method + " " + asked));
        SdkManager.getInstance().giftPackCenter(this);
        say("H5 page", "gift-pack center opened");

        // the SuperSDK host loads the YouMe module, the player consents, then joins the world chat
        YoumiImpl social = YoumiImpl.getInstance();
        social.attachBaseContext(getApplication(), this, "{\"appkey\":\"ym1001\",\"secretkey\":\"s\",\"zone\":\"0\",\"language\":\"1\"}");
        social.init(this, new HashMap<>());
        social.onModuleCallback("checkPAStatus", "{\"code\":1}");
        social.callFunc("YMLogin", params("user_id", uuid));
        social.callFunc("YMJoinChatRoom", params("room_id", "world"));
        social.callFunc("YMSendTextMessage", params("receiver_id", "world", "chat_type", "2", "content", "大家好"));
        for (SocialResultReceiver.Result result : SocialResultReceiver.getInstance().getResults()) {
            say("YouMe " + result.func, result.code + " " + result.data);
        }

        // the SuperSDK host gives the play-time helper its player (a minor: the time counts)
        PlatformData.getInstance().getGameData().setOsdkUserId(uuid);
        StatisticsTimeHelper time = StatisticsTimeHelper.getInstance();
        time.start(this, "1001");
        time.setAge("16");
        say("play time", "helper started for " + uuid + ", age 16");

        SdkManager.getInstance().isBind(this, (bound, msg) -> say("account center", "phone bound " + bound + " (" + msg + ")"));
        // real-name, then a pay through the game's channel (the SuperSDK host's; the billing decides)
        SdkManager.getInstance().realNameAuthentication(this, "张三", "110101199003071233", (ok, name, id, msg) -> {
            say("real-name", ok + " " + msg);
            SdkManager.getInstance().setSuperSDKPay((orderNo, amount, s, r, p, info, type, url, mac, params, device, cb)
                    -> cb.payResult(0, "channel done", orderNo));
            SdkManager.getInstance().pay(this, "order1001", "60 gems", "6", "cp1001", "",
                    (code, m, orderId) -> say("pay", code + " " + m + " " + orderId));
        });
    }

    private static Map<String, Object> params(String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Shows and prints what a step returned. */
    void say(String step, String answer) {
        screen.append(step + ": " + answer + "\n");
        System.out.println(step + ": " + answer);
    }
}
