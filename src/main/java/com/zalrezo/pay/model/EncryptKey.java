/*
 * Jackson-mapped model of the key reply. The @JsonProperty fields keep the server's capitalised
 * names, so each binds to the JSON key with the same spelling. The getters and setters only copy
 * values in and out.
 */
package com.zalrezo.pay.model;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * <p>
 * <b>Description:</b><br>
 * 加密公钥结果model类<br>
 */
public class EncryptKey implements Serializable {
	/**
	 * Fixed version for Java serialization. Changing it makes forms serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/** 是否免费 **/
	@JsonProperty
	String IsFree;
	/** 接收消息的解密公钥 */
	@JsonProperty
	String ClineReceiveMsgDeencryptPublicKey;
	/** 发送消息的加密公钥 */
	@JsonProperty
	String ClineSendMsgEncryptPublicKey;
	/**
	 * A boxed Integer, so a reply without Result leaves it null instead of 0.
	 */
	@JsonProperty
	Integer Result;

	/**
	 * @return isFree
	 */
	public String getIsFree() {
		return IsFree;
	}

	/**
	 * @param isFree
	 *            设置
	 */
	public void setIsFree(String isFree) {
		this.IsFree = isFree;
	}

	/**
	 * @return clineReceiveMsgDeencryptPublicKey
	 */
	public String getClineReceiveMsgDeencryptPublicKey() {
		return ClineReceiveMsgDeencryptPublicKey;
	}

	/**
	 * @param clineReceiveMsgDeencryptPublicKey
	 *            设置
	 */
	public void setClineReceiveMsgDeencryptPublicKey(String clineReceiveMsgDeencryptPublicKey) {
		this.ClineReceiveMsgDeencryptPublicKey = clineReceiveMsgDeencryptPublicKey;
	}

	/**
	 * @return clineSendMsgEncryptPublicKey
	 */
	public String getClineSendMsgEncryptPublicKey() {
		return ClineSendMsgEncryptPublicKey;
	}

	/**
	 * @param clineSendMsgEncryptPublicKey
	 *            设置
	 */
	public void setClineSendMsgEncryptPublicKey(String clineSendMsgEncryptPublicKey) {
		this.ClineSendMsgEncryptPublicKey = clineSendMsgEncryptPublicKey;
	}

	/**
	 * @return result
	 */
	public Integer getResult() {
		return Result;
	}

	/**
	 * @param result
	 *            设置
	 */
	public void setResult(Integer result) {
		this.Result = result;
	}

}
