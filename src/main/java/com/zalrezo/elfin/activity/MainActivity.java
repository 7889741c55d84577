/*
 * Adds the option fragment to the activity's content area as its only screen.
 */
package com.zalrezo.elfin.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zalrezo.elfin.fragment.OptionFragment;

/**
 * 启动页：显示脚本设置界面
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the fragment itself, so adding it again here
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OptionFragment()).commit();
		}
	}
}
