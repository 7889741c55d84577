/*
 * Tests the licence check at start-up and the two decoders it uses. With the server from
 * WithPayServer answering Result 5, the application's own start-up check sets STATE_JAR to the
 * unapproved code, leaves STATE_APP at -1 and shows the matching toast. DesUtil is checked by
 * round-tripping text coded with DES/CBC/PKCS5Padding and Base64. ParmsHepler is checked with a
 * new RSA key pair: text coded in blocks with the private key, signed with SHA1withRSA, must
 * decode under the public key, and a signature over other data must throw CheckSignException.
 */
package com.zalrezo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alvomex.tlbb.R;
import com.zalrezo.elfin.AppContext;
import com.zalrezo.elfin.TestApp;
import com.zalrezo.elfin.WithPayServer;
import com.zalrezo.elfin.pay.PayConstants;
import com.zalrezo.pay.Encrypt.DesUtil;
import com.zalrezo.pay.http.ParmsHepler;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the licence check at the app's start, and the decoding it rests on. */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest extends WithPayServer {

	@Test
	public void theStartIsRefusedByTheLicenceServer() throws Exception {
		final AppContext app = TestApp.app();
		// No activity is started; the application runs the check when it starts, so the test only
		// waits for STATE_JAR to leave -1.
		TestApp.waitFor("the licence check", new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return app.STATE_JAR != -1;
			}
		});
		assertEquals(PayConstants.PAY_IINITJAR_UNAPPROVE, app.STATE_JAR);
		assertEquals(-1, app.STATE_APP);
		assertEquals(app.getString(R.string.pay_initjar_unapprove), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void desUtilDecodesWhatWasCoded() throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// DES needs an 8-byte key, and the IV must match the 8-byte DES block. Both ASCII strings
		// are 8 bytes in UTF-8.
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("k3y-8byt".getBytes("UTF-8"))),
				new IvParameterSpec("iv-8byte".getBytes("UTF-8")));
		// The non-ASCII key takes 3 bytes in UTF-8, so the round trip also checks that decode
		// reads the bytes as UTF-8.
		String coded = Base64.getEncoder().encodeToString(cipher.doFinal("{\"Result\":\"0\",\"名\":1}".getBytes("UTF-8")));
		assertEquals("{\"Result\":\"0\",\"名\":1}", DesUtil.decode(coded, "k3y-8byt", "iv-8byte"));
	}

	@Test
	public void parmsHeplerChecksTheSignAndDecrypts() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		// Ten digits repeated 20 times make a 200-character key, so the whole text is 244 bytes,
		// too long for one RSA block.
		StringBuilder text = new StringBuilder("{\"Result\":\"0\",\"ExpiratDate\":\"1500\",\"Key\":\"");
		for (int i = 0; i < 20; i++) {
			text.append("0123456789");
		}
		text.append("\"}");
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
		byte[] plain = text.toString().getBytes("UTF-8");
		ByteArrayOutputStream coded = new ByteArrayOutputStream();
		// PKCS#1 v1.5 padding takes 11 of the 128 bytes in a 1024-bit block, leaving 117 for data.
		// The 244 bytes go as 117, 117 and 10, giving three 128-byte blocks, 384 bytes in all.
		for (int i = 0; i < plain.length; i += 117) {
			coded.write(cipher.doFinal(plain, i, Math.min(117, plain.length - i)));
		}
		String data = Base64.getEncoder().encodeToString(coded.toByteArray());
		// ParmsHepler is given the public key as Base64 of its X.509 encoding.
		ParmsHepler hepler = new ParmsHepler(Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));

		// The signature covers the Base64 data string, not the plain text.
		assertEquals(text.toString(), hepler.DecodeParms(data, sign(keys, data)));
		try {
			// A signature over data plus "x" does not match data, so DecodeParms must throw before
			// returning.
			hepler.DecodeParms(data, sign(keys, data + "x"));
			fail("a bad sign was accepted");
		} catch (ParmsHepler.CheckSignException expected) {
		}
	}

	/**
	 * Makes a SHA1withRSA signature over the UTF-8 bytes and encodes it in Base64, the form
	 * DecodeParms accepts above.
	 */
	private static String sign(KeyPair keys, String data) throws Exception {
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(data.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(signer.sign());
	}
}
