/*
 * Shows the service terms and privacy text, read from the protocol.txt asset, under a top bar.
 */
package com.zenritec.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.zenritec.fandoulistenedstory.R;
import com.helper.util.AssetUtils;

public class ProcotolActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procotol);
        setTopBar("服务条款和隐私政策", "注册");
        // The asset is read synchronously on the UI thread during onCreate.
        String protocol = AssetUtils.readAsset(this, "protocol.txt");
        ((TextView) findViewById(R.id.tv_procotol)).setText(protocol);
    }
}
