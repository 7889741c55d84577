/*
 * Shows the guide layout. When the done button is tapped, it stores false under the first-run key
 * in the app's shared preferences and then closes.
 */
package com.zalrezo.elfin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alvomex.tlbb.R;
import com.zalrezo.elfin.AppContext;

/**
 * 首次运行的引导页；看完后清除首次运行标记，下次启动即运行脚本
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.btn_guide_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppContext appContext = (AppContext) getApplicationContext();
				// commit() writes synchronously, so the flag is saved before finish() runs.
				appContext.sharedPreferences.edit().putBoolean("com.zalrezo.elfin.20141029", false).commit();
				finish();
			}
		});
	}
}
