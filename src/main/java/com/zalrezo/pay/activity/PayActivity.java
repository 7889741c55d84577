/*
 * Hosts a fragment chosen at run time. The intent extra holds a fragment class name, which is
 * instantiated reflectively and added as the whole content.
 */
package com.zalrezo.pay.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * 支付页：显示 extra "frament_packagename_key" 指定的 Fragment
 */
public class PayActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs only on first creation, because after recreation the fragment manager restores
		// the fragment itself.
		if (savedInstanceState == null) {
			Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("frament_packagename_key"));
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
