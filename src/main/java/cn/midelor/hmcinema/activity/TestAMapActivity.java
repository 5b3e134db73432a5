/*
 * Plain Activity whose onCreate only calls the superclass and sets no layout.
 */
package cn.midelor.hmcinema.activity;

import android.app.Activity;
import android.os.Bundle;

public class TestAMapActivity  extends Activity {

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
