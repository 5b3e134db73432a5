// Stand-in for the zxing module's scan screen: no camera, so it returns at once the text given
// by its start extra "codedContent" or the system property zxing.scan (RESULT_OK, extra
// "codedContent"), else RESULT_CANCELED.
package zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = getIntent().getStringExtra("codedContent");
        if (text == null) {
            text = System.getProperty("zxing.scan");
        }
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
