package com.elvano.sdk.platform.common.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An error the SDK reports to the server through {@link EventReporter#report}.
 */
public class ErrorReport {
    private String module;
    private String origin;
    private String owner;
    private String errorCode;
    private String title;
    private String message;
    private String thirdPartyCode;
    private String detail;
    private String level = "1";

    /** Where it failed: "scan", "qq", "taptap"... */
    public void setModule(String module) {
        this.module = module;
    }

    /** Side that failed: "server" or "client". */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /** Who has to act: "developer"... */
    public void setOwner(String owner) {
        this.owner = owner;
    }

    /** The SDK's error code, e.g. "100089". */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /** Short message. */
    public void setTitle(String title) {
        this.title = title;
    }

    /** Long message. */
    public void setMessage(String message) {
        this.message = message;
    }

    /** Code a third-party SDK gave, if any. */
    public void setThirdPartyCode(String thirdPartyCode) {
        this.thirdPartyCode = thirdPartyCode;
    }

    /** Free detail text. */
    public void setDetail(String detail) {
        this.detail = detail;
    }

    /** Severity, "1" (default) to "3". */
    public void setLevel(String level) {
        this.level = level;
    }

    /** The report as request fields (snake_case names; unset fields left out). */
    Map<String, String> toFields() {
        Map<String, String> fields = new LinkedHashMap<>();
        put(fields, "module", module);
        put(fields, "origin", origin);
        put(fields, "owner", owner);
        put(fields, "error_code", errorCode);
        put(fields, "title", title);
        put(fields, "message", message);
        put(fields, "third_party_code", thirdPartyCode);
        put(fields, "detail", detail);
        put(fields, "level", level);
        return fields;
    }

    private static void put(Map<String, String> fields, String key, String value) {
        if (value != null) {
            fields.put(key, value);
        }
    }
}
