/*
 * Asks MltDocsById for posts similar to post 1 and scores each one by body text similarity, shown
 * as a percentage. Post 2 is a near copy, post 3 shares title words but not body, and post 4
 * shares neither. Post 4 appears in none of the lists below.
 */
package com.melderia.search.mltdoc;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.solr.client.solrj.SolrServer;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melderia.search.EmbeddedSolr;

public class MltDocsByIdTest extends EmbeddedSolr {

	private static SolrServer solr;

	@BeforeClass
	public static void index() throws Exception {
		solr = open("target/solr-data");
		solr.add(post("1", "建国以来正省部级女领导全名单", "建国以来正省部级女领导全名单"));
		solr.add(post("2", "[转载]建国以来正省部级女领导全名单", "[转载]建国以来正省部级女领导全名单"));
		solr.add(post("3", "女领导名单", "今天的天气很好，适合出门散步"));
		solr.add(post("4", "今日天气预报", "明天多云转晴"));
		solr.commit();
	}

	@Test
	public void similarPostsAreScoredByBodySimilarity() {
		// post 2 is below the 0.8 threshold but fills the one row of minCount; post 3 ends the list
		ArrayList<HashMap<String, String>> rows = new MltDocsById().Query(solr, "1");
		assertEquals("2", column(rows, "id"));
		// 78% matches SimilarityUtil's 0.78 for these two bodies.
		assertEquals("78%", column(rows, "score"));
	}

	@Test
	public void thresholdKeepsAllAboveAndMinCountBoundsTheRest() {
		MltDocsById mlt = new MltDocsById();
		mlt.setMincount(2);
		// minCount 2 lets both posts below the threshold through, in order 2 then 3.
		assertEquals("2 3", column(mlt.Query(solr, "1"), "id"));

		mlt.setMincount(0);
		mlt.setScore(0.9d);
		// With minCount 0, nothing clears the 0.9 threshold, so the list is empty.
		assertEquals("", column(mlt.Query(solr, "1"), "id"));

		mlt.setScore(0d);
		// A zero threshold keeps post 3 as well, with a body similarity of 0%.
		assertEquals("78% 0%", column(mlt.Query(solr, "1"), "score"));
	}
}
