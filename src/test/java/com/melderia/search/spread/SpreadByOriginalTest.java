/*
 * Lists the posts that share one original, newest postdate first, with paging and a total count.
 * p1, p2 and p3 share original o1, and p4 belongs to o2.
 */
package com.melderia.search.spread;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.common.SolrInputDocument;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melderia.search.EmbeddedSolr;

public class SpreadByOriginalTest extends EmbeddedSolr {

	private static SolrServer solr;

	@BeforeClass
	public static void index() throws Exception {
		solr = open("target/solr-data");
		String[][] posts = { { "p1", "o1", "1" }, { "p2", "o1", "3" }, { "p3", "o1", "2" }, { "p4", "o2", "4" } };
		for (String[] post : posts) {
			SolrInputDocument doc = post(post[0], "名单", "正文");
			doc.addField("original", post[1]);
			// Day n after the epoch gives p1, p2, p3 the days 1, 3, 2, so newest first is p2, p3,
			// p1.
			doc.setField("postdate", new Date(Long.parseLong(post[2]) * 86400000L));
			solr.add(doc);
		}
		solr.commit();
	}

	@Test
	public void spreadOfOneOriginalNewestFirstPaged() {
		SpreadByOriginal spread = new SpreadByOriginal();
		spread.setRows(2);
		ArrayList<HashMap<String, String>> rows = spread.Query(solr, "o1");
		assertEquals(2, rows.size());
		assertEquals("p2", rows.get(0).get("id"));
		assertEquals("p3", rows.get(1).get("id"));
		// The count covers all three o1 posts, not the two-row page; p4 is never included.
		assertEquals(3, spread.getCount());
		spread.setOffset(2);
		// Offset 2 skips p2 and p3.
		assertEquals("p1", spread.Query(solr, "o1").get(0).get("id"));
	}
}
