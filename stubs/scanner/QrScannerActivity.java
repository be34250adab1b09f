// Stand-in for the QR scanner (a camera device) the SDK starts with ThirdPartyLauncher.ACTION_SCAN.
// Plain: it "sees" the code a test or the example puts in front of it (nextCode) and answers at once
// with the extras SdkManager.onActivityResult reads: result_type 1 and result_string the code's text,
// or result_type 2 when there is no code to read.
package scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Reads one code and finishes with it. */
public class QrScannerActivity extends Activity {
    /** The code in front of the camera (a code's text, e.g. the hex an SDK QR code carries); null none. */
    public static String nextCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = nextCode;
        nextCode = null;
        Intent result = new Intent().putExtra("result_type", code == null ? 2 : 1);
        if (code != null) {
            result.putExtra("result_string", code);
        }
        setResult(code == null ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }
}
