/*
 * Shows the upload test screen and builds a Qiniu UploadManager whose zone is chosen automatically
 * over HTTP. The button click goes to an UploadClickListener built with this activity, and the
 * uploadManager and uploadTask fields are left package-visible.
 */
package com.zenritec.activity;

import android.os.Bundle;

import com.zenritec.fandoulistenedstory.R;
import com.zenritec.task.SimpleTask;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

public class UploadTestActivity extends BaseActivity {

	
	
	private Configuration configuration;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_test);
		configuration=new Configuration.Builder().zone(Zone.httpAutoZone).build();
		uploadManager=new UploadManager(configuration);
		findViewById(R.id.btn_upload).setOnClickListener(new UploadClickListener(this));
	}
	
	

	UploadManager uploadManager;
	SimpleTask uploadTask;
	
}
