/*
 * Parses a match-list response with SAX into a SportsLotteryClashBean whose child bean holds the
 * match records and the issue numbers. The handler collects element text in one buffer, which is
 * cleared at every start and end tag. It files the trimmed text by element name when each element
 * closes. While a Record is open, child tags fill that record; outside a Record, tags set the
 * top-level fields or add issue numbers.
 */
package com.dorvalio.framework.network;

import com.dorvalio.microlottery.beans.IssueNumberBean;
import com.dorvalio.microlottery.beans.SportsLotteryClashBean;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnsBean;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX 解析竞彩赛事 (44): Global 的 Status/Error; Body 的 GameName, Leagues,
 * IssueNumbers/IssueNumber 与 Records/Record 每场赛事
 */
public class SaxXml {

	/**
	 * Both lists are created before parsing, so a response with no Record or IssueNumber yields
	 * empty lists rather than null. Parser and stream errors propagate to the caller.
	 */
	public static SportsLotteryClashBean readXML(InputStream ins) throws Exception {
		final SportsLotteryClashBean bean = new SportsLotteryClashBean();
		final SportsLotteryClash_TankingOnsBean onsBean = new SportsLotteryClash_TankingOnsBean();
		onsBean.setLotteryClash_TankingOns(new ArrayList<SportsLotteryClash_TankingOnBean>());
		onsBean.setIssueNumberBeans(new ArrayList<IssueNumberBean>());
		bean.setSportsLotteryClash_TankingOnsBean(onsBean);
		SAXParserFactory.newInstance().newSAXParser().parse(ins, new DefaultHandler() {
			// Text for one element can arrive over several characters calls, so it is appended
			// here and read only at the end tag.
			private StringBuilder text = new StringBuilder();
			// Non-null only between a Record's start tag and its end tag.
			private SportsLotteryClash_TankingOnBean record;

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				// Clearing at each start tag means a parent's end tag sees only the text after its
				// last child, which is usually just whitespace.
				text.setLength(0);
				if ("Record".equals(qName)) {
					record = new SportsLotteryClash_TankingOnBean();
				}
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				text.append(ch, start, length);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				String value = text.toString().trim();
				text.setLength(0);
				// Inside a record, only the record field names are matched, so a Status, Error or
				// IssueNumber tag nested in a Record is ignored. Names that match nothing in
				// either branch are skipped.
				if (record != null) {
					if ("Record".equals(qName)) {
						onsBean.getLotteryClash_TankingOns().add(record);
						record = null;
					} else if ("LeagueName".equals(qName)) {
						record.setLeagueName(value);
					} else if ("HomeTeamName".equals(qName)) {
						record.setHomeTeamName(value);
					} else if ("GuestTeamName".equals(qName)) {
						record.setGuestTeamName(value);
					} else if ("Concede".equals(qName)) {
						record.setConcede(value);
					} else if ("Referodds".equals(qName)) {
						record.setReferodds(value);
					} else if ("EndTime".equals(qName)) {
						record.setEndTime(value);
					} else if ("Issue".equals(qName)) {
						record.setIssue(value);
					} else if ("Seq".equals(qName)) {
						record.setSeq(value);
					}
				} else if ("Status".equals(qName)) {
					bean.setStatus(value);
				} else if ("Error".equals(qName)) {
					bean.setError(value);
				} else if ("GameName".equals(qName)) {
					bean.setGameName(value);
				} else if ("Leagues".equals(qName)) {
					bean.setLeagues(value);
				} else if ("IssueNumber".equals(qName)) {
					// Each IssueNumber element adds a new entry, so repeated values are kept in
					// document order.
					IssueNumberBean issue = new IssueNumberBean();
					issue.setIssueNumber(value);
					onsBean.getIssueNumberBeans().add(issue);
				}
			}
		});
		return bean;
	}
}
