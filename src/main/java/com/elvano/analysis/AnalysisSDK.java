package com.elvano.analysis;

/** Switch of the analytics upload: whether statistics are reported to the server over HTTP. */
public final class AnalysisSDK {
    private static AnalysisSDK instance;
    private volatile boolean httpReport = true;

    private AnalysisSDK() {
    }

    public static synchronized AnalysisSDK getInstance() {
        if (instance == null) {
            instance = new AnalysisSDK();
        }
        return instance;
    }

    public void setHttpReport(boolean enable) {
        this.httpReport = enable;
    }

    /** Read by the statistics reporter before it sends anything. */
    public boolean isHttpReport() {
        return httpReport;
    }
}
