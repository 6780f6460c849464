/*
 * Deletes posts by one id, by several ids and by query, then counts what remains. Each test starts
 * from the same four posts.
 */
package com.melderia.search.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melderia.search.EmbeddedSolr;

public class DeleteTest extends EmbeddedSolr {

	private static SolrServer solr;

	@BeforeClass
	public static void open() throws Exception {
		solr = open("target/solr-data");
	}

	@Before
	public void index() throws Exception {
		// Reindexing before each test undoes whatever the previous test deleted.
		solr.deleteByQuery("*:*");
		for (String id : new String[] { "a:1", "b", "c", "d" }) {
			solr.add(post(id, "名单", "正文"));
		}
		solr.commit();
	}

	private static long count() throws Exception {
		return solr.query(new SolrQuery("*:*")).getResults().getNumFound();
	}

	@Test
	public void deleteOnePostCommittingWhenAsked() throws Exception {
		// Passing true commits, so the count drops at once.
		assertTrue(new DeleteById().delete("a:1", solr, true));
		assertEquals(3, count());
		// Passing false leaves the delete uncommitted, so the post still counts until the explicit
		// commit below.
		assertTrue(new DeleteById().delete("b", solr, false));
		assertEquals(3, count());
		solr.commit();
		assertEquals(2, count());
	}

	@Test
	public void deleteSeveralPostsById() throws Exception {
		// Both ids are removed, leaving b and d.
		assertTrue(new DeleteByIds().delete(new String[] { "a:1", "c" }, solr, true));
		assertEquals(2, count());
		// A null or empty id array returns false and deletes nothing.
		assertFalse(new DeleteByIds().delete(null, solr, true));
		assertFalse(new DeleteByIds().delete(new String[0], solr, true));
		assertEquals(2, count());
	}

	@Test
	public void deletePostsMatchingQuery() throws Exception {
		// The query matches b and d, leaving a:1 and c.
		assertTrue(new DeleteByQuery().delete("id:(b OR d)", solr, true));
		assertEquals(2, count());
		// A null or empty query returns false and deletes nothing, so the count stays at 2.
		assertFalse(new DeleteByQuery().delete(null, solr, true));
		assertFalse(new DeleteByQuery().delete("", solr, true));
		assertEquals(2, count());
	}
}
