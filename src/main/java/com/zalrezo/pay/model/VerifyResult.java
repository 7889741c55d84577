/*
 * Carries the outcome of the expiry check that toCheckApp fills in: a result code that is 100
 * until set, the expiry date text and a key.
 */
package com.zalrezo.pay.model;

/**
 * <p>
 * Description:返回检验APP类，以便提供给其他应用查看，返回的结果集<br>
 * </p>
 */
public class VerifyResult {
	private int result = 100;
	private String duetime =null;
	private String encryptkey;
	
	
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public void setDuetime(String duetime) {
		this.duetime=duetime;
	}
	public String getDuetime(){
		return duetime;
		
	}
	public String getEncryptkey() {
		return encryptkey;
	}
	public void setEncryptkey(String encryptkey) {
		this.encryptkey = encryptkey;
	}
	
	

}
