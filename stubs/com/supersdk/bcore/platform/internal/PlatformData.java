// Stand-in for the SuperSDK host program's platform data (the host that loads the bcore and su
// plugins): it holds what the host was given about the game and the player.
package com.supersdk.bcore.platform.internal;

import org.json.JSONObject;

public final class PlatformData {

    /** The game's data as the host knows it. */
    public static final class GameData {
        private String osdkUserId;

        public String getOsdkUserId() {
            return osdkUserId;
        }

        public void setOsdkUserId(String osdkUserId) {
            this.osdkUserId = osdkUserId;
        }
    }

    private static PlatformData instance;

    private final GameData gameData = new GameData();
    private final JSONObject statsData = new JSONObject();

    private PlatformData() {
    }

    public static synchronized PlatformData getInstance() {
        if (instance == null) {
            instance = new PlatformData();
        }
        return instance;
    }

    public GameData getGameData() {
        return gameData;
    }

    /** The statistics fields the host adds to each report. */
    public JSONObject getStatsData() {
        return statsData;
    }
}
