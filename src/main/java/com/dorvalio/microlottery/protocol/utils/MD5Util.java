package com.dorvalio.microlottery.protocol.utils;

import android.util.Base64;

import java.security.MessageDigest;

/**
 * 消息体摘要: MD5 后 Base64
 */
public class MD5Util {
	public static String getMd5(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest((str == null ? "" : str).getBytes("UTF-8"));
			return Base64.encodeToString(digest, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
