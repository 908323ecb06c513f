/*
 * Writes the Global header tags MD, Sid, Cid and Cty in that order. MD is filled with an MD5
 * digest of the body text passed in, and Sid with the given session id. Cid and Cty default to
 * "10" and "20002" unless replaced through the four-argument constructor or setters.
 */
package com.dorvalio.microlottery.protocol.base;

import com.dorvalio.microlottery.protocol.utils.MD5Util;

import org.xmlpull.v1.XmlSerializer;

//		<?xml version="1.0" encoding='UTF-8'?>
//		<Global>
//		<MD>h3doMbYbvjQZhOY++PIpdQ==</MD>
//		<Sid>000000000000000</Sid>
//		<Cid>10</Cid>
//		<Cty>20002</Cty>
//		</Global>
public class Global {
	private Oelement oelement = new Oelement();
	private Leaf MD = new Leaf("MD");
	private Leaf Sid = new Leaf("Sid");
	private Leaf Cid = new Leaf("Cid", "10");
	private Leaf Cty = new Leaf("Cty", "20002");
	public Global() {
		
	}
	/**
	 * All four leaves are replaced; a null leaf makes serializer throw inside its try block, which
	 * is printed and leaves Global unclosed.
	 */
	public Global(Leaf mD, Leaf sid, Leaf cid, Leaf cty) {
		MD = mD;
		Sid = sid;
		Cid = cid;
		Cty = cty;
	}

	public Oelement getOelement() {
		return oelement;
	}

	public void setOelement(Oelement oelement) {
		this.oelement = oelement;
	}

	public Leaf getMD() {
		return MD;
	}

	public void setMD(Leaf mD) {
		MD = mD;
	}

	public Leaf getSid() {
		return Sid;
	}

	public void setSid(Leaf sid) {
		Sid = sid;
	}

	public Leaf getCid() {
		return Cid;
	}

	public void setCid(Leaf cid) {
		Cid = cid;
	}

	public Leaf getCty() {
		return Cty;
	}

	public void setCty(Leaf cty) {
		Cty = cty;
	}

	public void serializer(XmlSerializer serializer, String bodyMall, String sid) {
		// The digest is computed before any tag is written, from whatever text the caller passes.
		String rs = MD5Util.getMd5(bodyMall);
		try {
			serializer.startTag(null, "Global");
			// 消息体摘要
			MD.setTagValue(rs);
			MD.serializer(serializer);
			// 会话Sid
			Sid.setTagValue(sid);
			Sid.serializer(serializer);
			// 客户端编号
			Cid.serializer(serializer);
			// 客户端类型
			Cty.serializer(serializer);
			serializer.endTag(null, "Global");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
