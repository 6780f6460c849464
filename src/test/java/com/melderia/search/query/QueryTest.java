/*
 * Looks posts up by id, one at a time with QueryById or several paged with QueryByIds. The ids
 * "a:1" and "b 2" hold characters with meaning in query syntax, and the lookups still find them.
 */
package com.melderia.search.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.common.SolrInputDocument;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melderia.search.EmbeddedSolr;

public class QueryTest extends EmbeddedSolr {

	private static SolrServer solr;

	@BeforeClass
	public static void index() throws Exception {
		solr = open("target/solr-data");
		SolrInputDocument doc = post("a:1", "名单", "正文");
		doc.addField("province", "bj");
		doc.addField("province", "sh");
		solr.add(doc);
		solr.add(post("b 2", "天气", "多云"));
		solr.add(post("c", "新闻", "内容"));
		solr.commit();
	}

	@Test
	public void detailFieldsOfOnePostById() {
		HashMap<String, String> detail = new QueryById().Query(solr, "a:1");
		assertEquals("名单", detail.get("title"));
		// No summary was stored, so the detail view gives the body as summary.
		assertEquals("正文", detail.get("summary"));
		// The two province values are joined with a comma.
		assertEquals("bj,sh", detail.get("province"));
		// An unknown id gives null.
		assertNull(new QueryById().Query(solr, "missing"));
	}

	@Test
	public void severalPostsByIdPaged() {
		QueryByIds query = new QueryByIds();
		query.setRows(1);
		// Of the three entries, two match posts. Rows 1 limits the page to one of them.
		ArrayList<HashMap<String, String>> rows = query.Query(solr, new ArrayList<String>(Arrays.asList("a:1", "b 2", null)));
		assertEquals(1, rows.size());
		// The count covers both matches, not just the page.
		assertEquals(2, query.get_count());
		query.setOffset(1);
		query.setRows(5);
		// Offset 1 skips the first match, leaving one row even though rows allows 5.
		assertEquals(1, query.Query(solr, new ArrayList<String>(Arrays.asList("a:1", "b 2"))).size());
	}
}
