/*
 * Builds a complete message document: a Msg root holding the Global header followed by the Body.
 * getXml appends one element to the body and serializes everything with an XML declaration. The
 * header's MD value digests the body fragment produced separately by getBodyInfo, so header and
 * body stay consistent.
 */
package com.dorvalio.microlottery.protocol.base;

import android.util.Log;
import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * 基础对象
 * 
 */
public class Msg {
	private Global global = new Global();
	private Body body = new Body();
	private String globalString;// 存放全局系统标签
	private String bodyString;// 存放消息体

	public Msg() {
	}

	public Msg(Global global, Body body) {
		this.global = global;
		this.body = body;
	}

	public String getGlobalString() {
		return globalString;
	}

	public void setGlobalString(String globalString) {
		this.globalString = globalString;
	}

	public String getBodyString() {
		return bodyString;
	}

	public void setBodyString(String bodyString) {
		this.bodyString = bodyString;
	}

	public Global getGlobal() {
		return global;
	}

	public void setGlobal(Global global) {
		this.global = global;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public void serializer(XmlSerializer serializer) {
		try {
			serializer.startTag(null, "Msg");
			// 根据声明的类型转型。
			Element e = (Element) body.getElements().get(0);
			// Global must be written before Body so the header precedes the content; the session
			// id sent is an empty string.
			global.serializer(serializer, body.getBodyInfo(), "");
			Log.i("XmlTest", body.getBodyInfo());
			body.serializer(serializer);
			serializer.endTag(null, "Msg");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public String getXml(Element e) {
		// Each call appends, so calling getXml twice on one Msg sends both elements and digests
		// both.
		body.getElements().add(e);

		XmlSerializer serializer = Xml.newSerializer();
		String res = "";
		try {
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			serializer.startDocument("utf-8", null);
			serializer(serializer);
			serializer.endDocument();
			res = writer.toString();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return res;
	}

}
