/*
 * Declares fields that subclasses share: the application object, which is left unset here, and a
 * logger created per instance.
 */
package com.zalrezo.elfin.fragment;

import android.support.v4.app.Fragment;

import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.log.CommonLog;

/**
 * Fragment 基类
 */
public class BaseFragement extends Fragment {

	protected AppContext appContext;
	protected CommonLog commonLog = new CommonLog();
}
