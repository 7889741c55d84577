/*
 * Reports the device as rooted when a file named su exists in any of the listed directories.
 * Directories are checked in order and the search stops at the first hit.
 */
package com.zalrezo.elfin.util;

import java.io.File;

/**
 * Root 检测
 */
public class RootUtil {

	private static final String[] SU_DIRS = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/",
			"/vendor/bin/", "/su/bin/" };

	/**
	 * @return 设备的系统目录里是否有 su
	 */
	public static boolean isRoot() {
		for (String dir : SU_DIRS) {
			if (new File(dir + "su").exists()) {
				return true;
			}
		}
		return false;
	}
}
