package com.elvano.bcore.module.social;

/**
 * Texts of the microphone-permission guide (PerGuideIIModel) per language, "language_country" or
 * "language" in lower case. LANGUAGE_CONTENT[i] belongs to LANGUAGE_CODE[i] and holds the title,
 * the tip, the cancel button, the settings button and the request-again button; the first entry
 * is the fallback.
 */
public final class Constants {

    private Constants() {
    }

    public static final String[] LANGUAGE_CODE = {"zh_cn", "zh_tw", "en"};

    public static final String[][] LANGUAGE_CONTENT = {
            {"温馨提示",
                    "发送语音消息和语音转文字需要使用【麦克风权限】，未开启将无法使用语音功能。请允许授权，或前往 设置 > 应用 > 权限 中开启麦克风。",
                    "取消", "前往设置", "请求权限"},
            {"溫馨提示",
                    "發送語音訊息和語音轉文字需要使用【麥克風權限】，未開啟將無法使用語音功能。請允許授權，或前往 設定 > 應用程式 > 權限 中開啟麥克風。",
                    "取消", "前往設定", "請求權限"},
            {"Notice",
                    "Voice messages and speech-to-text need the microphone permission; without it voice features cannot be used. Please allow it, or turn on Microphone in Settings > Apps > Permissions.",
                    "Cancel", "Settings", "Allow"},
    };
}
