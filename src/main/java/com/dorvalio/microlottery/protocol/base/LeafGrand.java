/*
 * Writes a named element whose children are LeafParent groups, each serialized in list order
 * between this element's start and end tags.
 */
package com.dorvalio.microlottery.protocol.base;

import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * <bankGroup> <bankIssueMode>GDB</bankIssueMode> <bank> <bankId>102</bankId>
 * <bankName></bankName> <subBankName></subBankName> </bank> </bankGroup>
 * 
 */
public class LeafGrand {
	// 根节点
	private String tagName;
	private List<LeafParent> leafParents;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public List<LeafParent> getLeafParents() {
		return leafParents;
	}

	public void setLeafParents(List<LeafParent> leafParents) {
		this.leafParents = leafParents;
	}

	public LeafGrand() {
	}

	public LeafGrand(String tagName, List<LeafParent> leafParents) {
		this.tagName = tagName;
		this.leafParents = leafParents;
	}

	public LeafGrand(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * The no-argument and one-argument constructors leave leafParents null; the loop then throws
	 * after the start tag, and the exception is only printed.
	 */
	public void serializer(XmlSerializer serializer) {
		try {
			serializer.startTag(null, tagName);
			for (LeafParent leafParent : leafParents) {
				leafParent.serializer(serializer);
			}
			serializer.endTag(null, tagName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
