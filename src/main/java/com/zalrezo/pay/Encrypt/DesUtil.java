/*
 * Decrypts base64 text with DES in CBC mode. The key and IV strings are used as UTF-8 bytes, PKCS5
 * padding is removed, and the result is decoded as UTF-8. Any failure propagates as an exception.
 */
package com.zalrezo.pay.Encrypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES（CBC 模式）解密
 */
public class DesUtil {

	/**
	 * @param text
	 *            base64 编码的密文
	 * @return UTF-8 明文
	 */
	public static String decode(String text, String key, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// DESKeySpec uses the first 8 key bytes and throws if there are fewer. CBC needs an IV of
		// exactly 8 bytes.
		cipher.init(Cipher.DECRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))),
				new IvParameterSpec(iv.getBytes("UTF-8")));
		return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), "UTF-8");
	}
}
