package com.melderia.search.fielditem;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.solr.common.SolrDocument;
import org.junit.Test;

public class FieldListTest {

	private static SolrDocument post() throws Exception {
		SolrDocument doc = new SolrDocument();
		doc.setField("id", "p1");
		doc.setField("title", "名单");
		doc.setField("url", "http://example.com/p1");
		doc.setField("body", "正文");
		doc.addField("catwords", "a");
		doc.addField("catwords", "b");
		doc.setField("postdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-02 03:04:05"));
		doc.setField("timestamp", doc.getFieldValue("postdate"));
		doc.setField("update", doc.getFieldValue("postdate"));
		return doc;
	}

	@Test
	public void spreadViewFormatsDatesAndJoinsValues() throws Exception {
		HashMap<String, String> data = new FieldList().getSpreadFieldList(post());
		assertEquals("名单", data.get("title"));
		assertEquals("2026-01-02 03:04:05", data.get("postdate"));
		assertEquals("a,b", data.get("catwords"));
		assertEquals("null", data.get("author"));
	}

	@Test
	public void summaryFallsBackToFirst130CharactersOfBody() throws Exception {
		SolrDocument doc = post();
		char[] body = new char[200];
		Arrays.fill(body, 'x');
		doc.setField("body", new String(body));
		assertEquals(130, new FieldList().getDetailFieldList(doc).get("summary").length());
		assertEquals(200, new FieldList().getIndexFieldList(doc).get("body").length());
		doc.setField("summary", "s");
		assertEquals("s", new FieldList().getIndexFieldList(doc).get("summary"));
	}
}
