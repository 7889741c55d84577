/*
 * Turns signed, encrypted server data into text using one public key. It first verifies the
 * SHA1withRSA signature over the base64 text itself. Only if the signature matches does it decrypt
 * the decoded bytes block by block with RSA and PKCS#1 padding. Every crypto or encoding error is
 * rewrapped as CheckSignException, so callers handle a single failure type.
 */
package com.zalrezo.pay.http;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 解析服务器用 RSA 私钥签名并加密的数据：用接收消息的公钥验签并解密
 */
public class ParmsHepler {

	private String receiveKey;

	/**
	 * @param receiveKey
	 *            接收消息的解密公钥（base64 的 X.509 编码）
	 */
	public ParmsHepler(String receiveKey) {
		this.receiveKey = receiveKey;
	}

	/**
	 * @param data
	 *            base64 编码的密文
	 * @param sign
	 *            data 文本的 SHA1withRSA 签名（base64）
	 * @return UTF-8 明文
	 * @throws CheckSignException
	 *             签名不符或无法验证
	 */
	public String DecodeParms(String data, String sign) throws CheckSignException {
		try {
			RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.decode(receiveKey, Base64.DEFAULT)));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(key);
			// The signature covers the base64 string as received, not the decoded bytes.
			verifier.update(data.getBytes("UTF-8"));
			if (!verifier.verify(Base64.decode(sign, Base64.DEFAULT))) {
				throw new CheckSignException("sign does not match");
			}
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
			// The block size is the modulus length in bytes. For example, a 1024-bit key gives
			// (1024+7)/8 = 128, so 256 input bytes decrypt as two blocks.
			int blockSize = (key.getModulus().bitLength() + 7) / 8;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < encrypted.length; i += blockSize) {
				// Each block is decrypted on its own and the plaintexts are joined in order. A
				// shorter final block is passed as it is.
				out.write(cipher.doFinal(encrypted, i, Math.min(blockSize, encrypted.length - i)));
			}
			return out.toString("UTF-8");
		} catch (GeneralSecurityException e) {
			throw new CheckSignException(e.toString());
		} catch (java.io.IOException e) {
			throw new CheckSignException(e.toString());
		}
	}

	/**
	 * 签名校验失败
	 */
	public static class CheckSignException extends Exception {
		private static final long serialVersionUID = 1L;

		public CheckSignException(String message) {
			super(message);
		}
	}
}
