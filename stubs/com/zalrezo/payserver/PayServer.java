/*
 * STAND-IN for the pay and licence server, which cannot be had here: a small HTTP server on loopback
 * at the address that Constants.PAY_SERVER_URL names. As a licence server it always refuses:
 * GetBaseUrl answers its own address, GetTelBindApk answers result 5 (not approved) in the
 * DES-coded data of the protocol, and VerifyIsExpire answers a refusal.
 */
package com.zalrezo.payserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.zalrezo.pay.constants.Constants;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONObject;

public class PayServer {

	private final HttpServer server;

	private PayServer(HttpServer server) {
		this.server = server;
	}

	/** Starts the server at the address of Constants.PAY_SERVER_URL. */
	public static PayServer start() throws IOException {
		URL url = new URL(Constants.PAY_SERVER_URL);
		HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/GetBaseUrl", new Answer() {
			@Override
			JSONObject answer() throws Exception {
				return wrap(0, Constants.PAY_SERVER_URL);
			}
		});
		server.createContext("/GetTelBindApk", new Answer() {
			@Override
			JSONObject answer() throws Exception {
				JSONObject data = new JSONObject().put("Result", "5").put("ClineSendMsgEncryptPublicKey", "")
						.put("ClineReceiveMsgDeencryptPublicKey", "");
				return wrap(0, desEncode(data.toString()));
			}
		});
		server.createContext("/VerifyIsExpire", new Answer() {
			@Override
			JSONObject answer() throws Exception {
				return wrap(1, "");
			}
		});
		server.start();
		return new PayServer(server);
	}

	public void stop() {
		server.stop(0);
	}

	private static JSONObject wrap(int code, String data) throws Exception {
		return new JSONObject().put("Code", code).put("Data", data).put("Sign", "");
	}

	private static String desEncode(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(Constants.DESkey.getBytes("UTF-8"))),
				new IvParameterSpec(Constants.DESIV.getBytes("UTF-8")));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
	}

	private abstract static class Answer implements HttpHandler {

		abstract JSONObject answer() throws Exception;

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			byte[] body;
			try {
				body = answer().toString().getBytes("UTF-8");
			} catch (Exception e) {
				throw new IOException(e);
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
