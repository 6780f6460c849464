/*
 * Counts posts per value of a field (FacetFielding) and per extra query (FacetQuerying), always
 * within the main query's matches. The shared index has sites a, a, b, c with hot 0, 5, 3, 1.
 */
package com.melderia.search.facet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.common.SolrInputDocument;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melderia.search.EmbeddedSolr;

public class FacetTest extends EmbeddedSolr {

	private static SolrServer solr;

	@BeforeClass
	public static void index() throws Exception {
		solr = open("target/solr-data");
		String[][] posts = { { "p1", "a", "0" }, { "p2", "a", "5" }, { "p3", "b", "3" }, { "p4", "c", "1" } };
		for (String[] post : posts) {
			SolrInputDocument doc = post(post[0], "名单", "正文");
			doc.addField("site", post[1]);
			doc.addField("hot", post[2]);
			solr.add(doc);
		}
		solr.commit();
	}

	@Test
	public void countsEachValueOfFieldOverMatchingPosts() {
		FacetFielding facet = new FacetFielding();
		// hot of at least 2 matches p2 (site a) and p3 (site b). That gives a(1) and b(1); c, with
		// no match, is left out entirely.
		facet.setQueryStr("hot:[2 TO *]");
		ArrayList<FacetField.Count> counts = facet.facetFieldStatisticsList(solr, "site");
		assertEquals("[a (1), b (1)]", counts.toString());

		// A null query counts all four posts, so a reaches 2.
		facet.setQueryStr(null);
		assertEquals("[a (2), b (1), c (1)]", facet.facetFieldStatisticsList(solr, "site").toString());
	}

	@Test
	public void countsPostsMatchingEachFacetQueryAndNullWithoutQueries() {
		FacetQuerying facet = new FacetQuerying();
		facet.setQueryStr("hot:[1 TO *]");
		// hot of at least 1 matches p2, p3 and p4. Of these, hot of at least 3 holds for p2 and p3
		// (2), and site a holds only for p2 (1). The empty query gets no entry, hence size 2.
		facet.setFacetQuerys(new String[] { "hot:[3 TO *]", "site:a", "" });
		HashMap<String, Integer> counts = facet.facetQueryStatisticsList(solr);
		assertEquals(2, counts.size());
		assertEquals(Integer.valueOf(2), counts.get("hot:[3 TO *]"));
		assertEquals(Integer.valueOf(1), counts.get("site:a"));

		facet.setFacetQuerys(null);
		// Null facet queries give null rather than an empty map.
		assertNull(facet.facetQueryStatisticsList(solr));
	}
}
