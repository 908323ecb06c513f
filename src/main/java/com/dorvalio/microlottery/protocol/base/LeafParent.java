/*
 * Writes a named element whose children are Leaf values, emitted in list order between its start
 * and end tags.
 */
package com.dorvalio.microlottery.protocol.base;

import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * <bankGroup> <bankIssueMode>GDB</bankIssueMode> 
 * <bank> <bankId>102</bankId>
 * <bankName></bankName> <subBankName></subBankName> </bank> </bankGroup>
 * 
 */
public class LeafParent {
	// 根节点
	private String tagName;
	List<Leaf> leafs;

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public List<Leaf> getLeafs() {
		return leafs;
	}

	public void setLeafs(List<Leaf> leafs) {
		this.leafs = leafs;
	}

	public LeafParent() {

	}

	public LeafParent(String tagName, List<Leaf> leafs) {
		this.tagName = tagName;
		this.leafs = leafs;
	}

	public LeafParent(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * If leafs was never set, the loop throws NullPointerException after the start tag; it is
	 * printed and the end tag is skipped.
	 */
	public void serializer(XmlSerializer serializer) {
		try {
			serializer.startTag(null, tagName);
			for (Leaf leaf : leafs) {
				leaf.serializer(serializer);
			}
			serializer.endTag(null, tagName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
