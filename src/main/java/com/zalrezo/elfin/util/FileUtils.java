/*
 * Copies streams to files and reads whole files as text, using one 4 KB buffer loop. Failures are
 * reported as false or null rather than thrown. Both public paths close what they open in finally
 * blocks, and errors while closing are printed and ignored.
 */
package com.zalrezo.elfin.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 把输入流复制到文件，并关闭输入流
	 * 
	 * @return 是否复制成功
	 */
	public static boolean copyToFile(InputStream inputStream, File destFile) {
		// A null stream counts as a failed copy, and destFile is not opened.
		if (inputStream == null) {
			return false;
		}
		OutputStream out = null;
		try {
			// FileOutputStream creates destFile or truncates it, so an interrupted copy can leave
			// a partial file.
			out = new FileOutputStream(destFile);
			copy(inputStream, out);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// The output is closed before the input, and both close even when copy throws.
			closeQuietly(out);
			closeQuietly(inputStream);
		}
	}

	/**
	 * 以 UTF-8 读取文本文件
	 */
	public static String readTextFile(File file) {
		return readTextFile(file, "UTF-8");
	}

	/**
	 * 以指定编码读取文本文件
	 * 
	 * @return 文件的文本，读取失败时为 null
	 */
	public static String readTextFile(File file, String charsetName) {
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			// An unknown charsetName raises UnsupportedEncodingException, which is an IOException,
			// so it also returns null.
			return out.toString(charsetName);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(in);
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[4096];
		int len;
		// read returns -1 only at end of stream, so each shorter chunk is written with its actual
		// length.
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
