/*
 * Runs Search against an embedded index holding three posts that match the keyword and one that
 * does not. The tests check paging, sort flags, highlighting, the total count, and the behaviour
 * when a query fails. Every test shares the index built once in index().
 */
package com.melderia.search.er;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.embedded.EmbeddedSolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.common.params.SolrParams;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melderia.search.EmbeddedSolr;

public class SearchTest extends EmbeddedSolr {

	private static EmbeddedSolrServer solr;

	@BeforeClass
	public static void index() throws Exception {
		solr = open("target/solr-data");
		for (int i = 1; i <= 3; i++) {
			SolrInputDocument doc = post("p" + i, "论坛名单 " + i, "正文 " + i + " 名单");
			// hot rises with i (10, 20, 30) while clink falls (3, 2, 1). So hot descending and
			// clink ascending both give p3 p2 p1, and hot ascending would give the reverse.
			doc.addField("hot", 10 * i);
			doc.addField("clink", 4 - i);
			// The stored summary is what the failing-query test expects in place of a highlighted
			// body.
			doc.addField("summary", "摘要" + i);
			solr.add(doc);
		}
		solr.add(post("other", "天气", "多云"));
		solr.commit();
	}

	@Test
	public void searchPagesSortsHighlightsAndCounts() {
		Search search = new Search();
		search.setHotSort(true);
		search.setRows(2);
		// Only two of the three matches come back as rows, but getCount reports all three.
		ArrayList<HashMap<String, String>> rows = search.Query(solr, "title:名单", new String[] { "title", "body" });
		assertEquals("p3 p2", column(rows, "id"));
		assertEquals(3, search.getCount());
		assertEquals("论坛<font color=red>名单</font> 3", rows.get(0).get("title"));
		// A missing field would come back as the text "null", so this shows a real score was
		// filled in.
		assertNotEquals("null", rows.get(0).get("score"));

		// Offset 2 skips p3 and p2 and leaves p1, and null highlight fields still return plain
		// rows.
		search.setOffset(2);
		assertEquals("p1", column(search.Query(solr, "title:名单", null), "id"));
	}

	@Test
	public void unmatchedTitleKeepsStoredTitle() {
		HashMap<String, String> row = new Search().Query(solr, "body:正文 AND id:p1", new String[] { "title", "body" }).get(0);
		// The title does not contain the queried term, so it keeps its stored text while the body
		// gets the markup.
		assertEquals("论坛名单 1", row.get("title"));
		assertEquals("<font color=red>正文</font> 1 名单", row.get("body"));
	}

	@Test
	public void firstTrueSortFlagWinsAndBlankQueryMatchesAll() {
		Search search = new Search();
		search.setClinkSortAsc(true);
		search.setHotSortAsc(true);
		// clink ascending gives p3 p2 p1 and hot ascending would give p1 p2 p3, so the clink flag
		// decides the order here.
		assertEquals("p3 p2 p1", column(search.Query(solr, "title:名单", null), "id"));
		// A query of only a space matches all four posts, including the one about weather.
		assertEquals(4, search.Query(solr, " ", null).size());
		assertEquals(4, search.getCount());
	}

	@Test
	public void failedQueryIsRetriedWithoutBodyHighlightingThenGivesNull() {
		// Only the query overload that takes a request method is made to fail. The row below still
		// arrives, so Search's retry reaches the core another way, and its body is the stored
		// summary "摘要1" rather than highlighted text.
		SolrServer postRefused = new EmbeddedSolrServer(solr.getCoreContainer(), "") {
			@Override
			public QueryResponse query(SolrParams params, SolrRequest.METHOD method) throws SolrServerException {
				throw new SolrServerException("POST refused");
			}
		};
		Search search = new Search();
		HashMap<String, String> row = search.Query(postRefused, "id:p1 AND body:名单", new String[] { "title", "body" }).get(0);
		assertEquals("摘要1", row.get("body"));

		// An unparsable query gives null, and getCount still reads 1, the single match of the call
		// before.
		assertNull(search.Query(solr, "title:(", null));
		assertEquals(1, search.getCount());
	}
}
