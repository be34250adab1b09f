/*
 * Mutable holder of the values a game passes at start-up: its ids, channel, current server and
 * role, third-party keys and UI switches. Every getter returns exactly what its setter last
 * stored, with no checks and no defaults beyond Java's own (null strings, 0, false).
 * ConfigManager.load keeps this same object rather than a copy, so a setter called after init
 * changes what ConfigManager.getGameConfig() returns to every later reader.
 */
package com.elvano.sdk.platform.common.config;

/**
 * What the game hands to SdkManager.init: its ids, the role it plays, third-party keys and UI
 * switches. Kept by ConfigManager.load.
 */
public class GameConfig {
    private String appId;
    private String gameId;
    private String opId;
    private String channel;
    private String sdkType;
    /**
     * Stays 0 when the game never sets it, which the getter's note counts as landscape.
     */
    private int orientation;
    /**
     * Server and role fields start null and stay null until the game sets them; nothing here keeps
     * the ids and names in step with each other.
     */
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    /**
     * The TapTap client id and token are stored as a separate pair, each unchecked, so one can be
     * set without the other.
     */
    private String tapTapClientId;
    private String tapTapClientToken;
    private String douYinClientKey;
    /**
     * False unless set, and read through getDouYinStatus rather than an is-prefixed getter.
     */
    private boolean douYinStatus;
    private String mobAppKey;
    private String mobSecret;
    /**
     * Read through enableGuest(), which shares the field's name; it is false by default, so guest
     * login stays off unless the game turns it on.
     */
    private boolean enableGuest;
    /**
     * False by default, so third-party logins are hidden on the one-key page unless the game sets
     * this.
     */
    private boolean thirdLogin;
    /**
     * False by default, so no progress dialog shows during the config load unless requested.
     */
    private boolean initLoadingFlag;

    /** App id the SDK server assigned to the game. */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getOpId() {
        return opId;
    }

    public void setOpId(String opId) {
        this.opId = opId;
    }

    /** Channel id; SdkManager.init resolves it (manifest, default, appId_0_0). */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    /** Screen orientation of the SDK pages (ActivityInfo constant, 0 landscape). */
    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        // Stores the value as given; passing null clears it, and no other field is touched.
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        // Stores the value as given without checking it against the current server; the role name
        // is set separately.
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getTapTapClientId() {
        return tapTapClientId;
    }

    public void setTapTapClientId(String tapTapClientId) {
        this.tapTapClientId = tapTapClientId;
    }

    public String getTapTapClientToken() {
        return tapTapClientToken;
    }

    public void setTapTapClientToken(String tapTapClientToken) {
        this.tapTapClientToken = tapTapClientToken;
    }

    public String getDouYinClientKey() {
        return douYinClientKey;
    }

    public void setDouYinClientKey(String douYinClientKey) {
        this.douYinClientKey = douYinClientKey;
    }

    /** Also request the DouYin trial.whitelist scope. */
    public boolean getDouYinStatus() {
        return douYinStatus;
    }

    public void setDouYinStatus(boolean douYinStatus) {
        this.douYinStatus = douYinStatus;
    }

    public String getMobAppKey() {
        return mobAppKey;
    }

    public void setMobAppKey(String mobAppKey) {
        this.mobAppKey = mobAppKey;
    }

    public String getMobSecret() {
        return mobSecret;
    }

    public void setMobSecret(String mobSecret) {
        this.mobSecret = mobSecret;
    }

    /** Offer guest (quick) login. */
    public boolean enableGuest() {
        return enableGuest;
    }

    public void setEnableGuest(boolean enableGuest) {
        this.enableGuest = enableGuest;
    }

    /** Offer third-party logins on the one-key page. */
    public boolean isThirdLogin() {
        return thirdLogin;
    }

    public void setThirdLogin(boolean thirdLogin) {
        this.thirdLogin = thirdLogin;
    }

    /** Show a progress dialog while the start-up config loads. */
    public boolean isInitLoadingFlag() {
        return initLoadingFlag;
    }

    public void setInitLoadingFlag(boolean initLoadingFlag) {
        this.initLoadingFlag = initLoadingFlag;
    }
}
