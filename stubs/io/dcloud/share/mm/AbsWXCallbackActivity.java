/*
 * Stand-in for DCloud's WeChat share and sign-in callback activity (a sign-in service, not
 * rebuilt): it takes WeChat's response intent and closes.
 */
package io.dcloud.share.mm;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
