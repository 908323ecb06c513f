/*
 * Builds request documents. Getvalues wraps a prepared body fragment in a Msg root with Global,
 * MsgType and Body elements. The other methods build body fragments from user input and escape
 * each value with TextUtils.htmlEncode. The body is written raw, so any value placed in it must
 * already be escaped.
 */
package com.dorvalio.framework.network;

import android.text.TextUtils;
import android.util.Xml;

import com.dorvalio.microlottery.protocol.base.Global;
import com.dorvalio.microlottery.protocol.base.Leaf;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * 请求报文: <Msg><Global>..</Global><MsgType>类型</MsgType><Body>消息体</Body></Msg>
 */
public class XmlSeed {

	/**
	 * body 是已拼好的消息体片段, 原样写入 Body; Global 的 MD 是它的摘要
	 */
	public static String Getvalues(int type, String sid, String body) {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			serializer.startTag(null, "Msg");
			new Global().serializer(serializer, body, sid);
			new Leaf("MsgType", String.valueOf(type)).serializer(serializer);
			serializer.startTag(null, "Body");
			// flush closes the pending Body start tag by writing its final >, so the raw body
			// written straight to the writer lands inside the element.
			serializer.flush();
			writer.write(body);
			serializer.endTag(null, "Body");
			serializer.endTag(null, "Msg");
			serializer.endDocument();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return writer.toString();
	}

	/** 登录与注册 */
	public static String GetLoginOrRegistBody(String userName, String password) {
		// htmlEncode escapes characters such as < and &, so user input can't open or close
		// elements in the body.
		return "<UserName>" + TextUtils.htmlEncode(userName) + "</UserName>"
				+ "<Password>" + TextUtils.htmlEncode(password) + "</Password>";
	}

	/** 忘记密码: 手机号 */
	public static String ForgetPwdBody(String phone) {
		return "<Phone>" + TextUtils.htmlEncode(phone) + "</Phone>";
	}

	/** 密码保护: 问题与答案 */
	public static String ForgetPwdBody(String question, String answer) {
		return "<Question>" + TextUtils.htmlEncode(question) + "</Question>"
				+ "<Answer>" + TextUtils.htmlEncode(answer) + "</Answer>";
	}

	/** 完善资料: 真实姓名与身份证 */
	public static String AddDataBody(String realName, String idCard) {
		return "<RealName>" + TextUtils.htmlEncode(realName) + "</RealName>"
				+ "<IdCard>" + TextUtils.htmlEncode(idCard) + "</IdCard>";
	}
}
