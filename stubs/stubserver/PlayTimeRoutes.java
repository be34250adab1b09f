// Stand-in for the SuperSDK server's play-time and anti-addiction endpoints (used by the play-time
// plugin com.elvano.su.platform.utils): each report adds one minute to the user's play time; the
// anti-addiction state is computed from that total against a daily limit for minors.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class PlayTimeRoutes {

    /** Play time a minor may have, in minutes. */
    static final int LIMIT_MINUTES = 60;
    /** Below this many minutes left the player is warned. */
    static final int WARNING_MINUTES = 15;

    private PlayTimeRoutes() {
    }

    static void register(StubServer s) {
        Map<String, Integer> minutes = new ConcurrentHashMap<>();
        s.route("/su/statistics_time", p -> {
            String uid = p.get("osdk_user_id");
            if (uid == null || uid.isEmpty()) {
                return StubServer.fail(1, "缺少用户");
            }
            return StubServer.ok().put("play_time", minutes.merge(uid, 1, Integer::sum));
        });
        s.route("/su/fcm_info", p -> {
            String uid = p.get("osdk_user_id");
            if (uid == null || uid.isEmpty()) {
                return StubServer.fail(1, "缺少用户");
            }
            int played = minutes.getOrDefault(uid, 0);
            int status = played >= LIMIT_MINUTES ? 2 : LIMIT_MINUTES - played < WARNING_MINUTES ? 1 : 0;
            return StubServer.ok().put("play_time", played).put("fcm_status", status)
                    .put("is_fcm", status == 2 ? 1 : 0).put("is_warning", status == 1 ? 1 : 0);
        });
    }
}
