/*
 * Collects body Elements and writes them inside a Body tag. getBodyInfo renders just that fragment
 * to a string, and getBodyDES hashes only the inner text between the Body tags.
 */
package com.dorvalio.microlottery.protocol.base;

import android.util.Xml;

import com.dorvalio.microlottery.protocol.utils.MD5Util;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlSerializer;

public class Body {
	private String bodyRsult;
	public String getBodyRsult() {
		return bodyRsult;
	}

	public void setBodyRsult(String bodyRsult) {
		this.bodyRsult = bodyRsult;
	}

	private List<Element> elements = new ArrayList<Element>();
	public void setElements(List<Element> elements) {
		this.elements = elements;
	}
	public List<Element> getElements() {
		return elements;
	}
	
	public void serializer(XmlSerializer serializer) {
		try {
			serializer.startTag(null, "Body");
			// Elements are written in list order; an exception stops the loop and is only printed,
			// leaving partial output.
			for (Element element : elements) {
				element.serializer(serializer);
			}
			serializer.endTag(null, "Body");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getBodyInfo() {
		// No startDocument is called, so the result is the bare Body fragment without an XML
		// declaration.
		XmlSerializer serializer = Xml.newSerializer();
		String res = "";
		StringWriter writer = new StringWriter();
		try {
				serializer.setOutput(writer);
				serializer(serializer);
				serializer.flush();
				res = writer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}
	public String getBodyDES(){
		// StringUtils returns null when the "<Body>" or "</Body>" marker is absent from the
		// serialized text.
		String info =  StringUtils.substringBetween(getBodyInfo(), "<Body>", "</Body>");
		// The digest covers only the children's XML, not the surrounding Body tags.
		return MD5Util.getMd5(info);
	}
}
