package com.zalrezo.mqm;

import java.io.File;

import com.zalrezo.elfin.util.FileUtils;

/**
 * 脚本文件工具
 */
public class MiscUtilities {

	/**
	 * 读取脚本的 ui 文件
	 * 
	 * @param path
	 *            ui 文件路径
	 * @param utf8
	 *            true: 文件是 UTF-8 编码；false: GBK 编码
	 * @return ui 文件的文本，读取失败时为空字符串
	 */
	public String LoadUIFile(String path, boolean utf8) {
		// A read failure gives null, which becomes "". Callers therefore never see null: a missing
		// file and an empty file look the same.
		String text = FileUtils.readTextFile(new File(path), utf8 ? "UTF-8" : "GBK");
		return text == null ? "" : text;
	}
}
