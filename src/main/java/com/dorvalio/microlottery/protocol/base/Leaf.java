package com.dorvalio.microlottery.protocol.base;

import org.xmlpull.v1.XmlSerializer;

/**
 * 叶子节点 <tagName>tagValue</tagName>
 */
public class Leaf {
	private String tagName;
	private String tagValue;

	public Leaf(String tagName) {
		this.tagName = tagName;
	}

	public Leaf(String tagName, String tagValue) {
		this.tagName = tagName;
		this.tagValue = tagValue;
	}

	public String getTagName() {
		return tagName;
	}

	public String getTagValue() {
		return tagValue;
	}

	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}

	public void serializer(XmlSerializer serializer) {
		try {
			serializer.startTag(null, tagName);
			serializer.text(tagValue == null ? "" : tagValue);
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
