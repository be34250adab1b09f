// Stand-in for the report endpoint of the SDK's server (statistics, events, errors): keeps every
// report it receives in memory, in arrival order.
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** "/sdk/report": stores the report's fields and answers how many reports of that kind it holds. */
public final class ReportRoutes {
    private static final List<Map<String, String>> RECEIVED = Collections.synchronizedList(new ArrayList<>());

    private ReportRoutes() {
    }

    static void register(StubServer s) {
        RECEIVED.clear();
        s.route("/sdk/report", params -> {
            if (params.get("kind") == null) {
                return StubServer.fail(1, "kind missing");
            }
            RECEIVED.add(params);
            long sameKind;
            synchronized (RECEIVED) {
                sameKind = RECEIVED.stream().filter(r -> params.get("kind").equals(r.get("kind"))).count();
            }
            return StubServer.ok().put("count", sameKind);
        });
    }

    /** The reports received since the server started. */
    public static List<Map<String, String>> received() {
        synchronized (RECEIVED) {
            return new ArrayList<>(RECEIVED);
        }
    }
}
