/*
 * Groups the matching posts by a field and returns one row per group, holding that group's top
 * post by the chosen sort and the group's size in groupnum. The shared index has sites a, a, b
 * with hot 1, 5, 3.
 */
package com.melderia.search.group;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.common.SolrInputDocument;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melderia.search.EmbeddedSolr;

public class SearchByGroupTest extends EmbeddedSolr {

	private static SolrServer solr;

	@BeforeClass
	public static void index() throws Exception {
		solr = open("target/solr-data");
		String[][] posts = { { "p1", "a", "1" }, { "p2", "a", "5" }, { "p3", "b", "3" } };
		for (String[] post : posts) {
			SolrInputDocument doc = post(post[0], "名单 " + post[0], "正文");
			doc.addField("site", post[1]);
			doc.addField("hot", post[2]);
			solr.add(doc);
		}
		solr.commit();
	}

	@Test
	public void rowPerGroupWithTopPostAndGroupCount() {
		SearchByGroup search = new SearchByGroup();
		search.setGroupField("site");
		search.setHotSort(true);
		// With hot descending, group a is led by p2 (hot 5, two posts) and group b by p3 (hot 3).
		// Groups are ordered 5 before 3.
		ArrayList<HashMap<String, String>> rows = search.Query(solr, null, null);
		assertEquals(2, rows.size());
		assertEquals("p2", rows.get(0).get("id"));
		assertEquals("2", rows.get(0).get("groupnum"));
		assertEquals("p3", rows.get(1).get("id"));
		assertEquals("1", rows.get(1).get("groupnum"));
		// The count is the number of groups (2), not the number of posts (3).
		assertEquals(2, search.getCount());
	}

	@Test
	public void highlightedPageOfGroupsStillCountsAllGroups() {
		SearchByGroup search = new SearchByGroup();
		search.setGroupField("site");
		search.setHotSortAsc(true);
		search.setRows(1);
		// With hot ascending, group a is led by p1 (hot 1). Rows set to 1 returns only that group,
		// with its title highlighted.
		ArrayList<HashMap<String, String>> rows = search.Query(solr, "title:名单", new String[] { "title" });
		assertEquals(1, rows.size());
		assertEquals("<font color=red>名单</font> p1", rows.get(0).get("title"));
		assertEquals("2", rows.get(0).get("groupnum"));
		// The count is still both groups, even though a single row came back.
		assertEquals(2, search.getCount());
	}
}
