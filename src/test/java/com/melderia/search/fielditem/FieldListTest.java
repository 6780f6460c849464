/*
 * Builds SolrDocuments in memory, with no Solr server, and checks the maps that FieldList's
 * spread, detail and index views make from them. Dates are formatted as text, multi-valued fields
 * are joined with commas, an absent field becomes the text "null", and a missing summary falls
 * back to the body. firstWrong runs builders on four threads at once; QueryStringTest reuses it
 * too.
 */
package com.melderia.search.fielditem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.IntFunction;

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
		// The date is parsed in the JVM's default zone, so formatting it back in that zone gives
		// the same text.
		doc.setField("postdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-02 03:04:05"));
		// timestamp and update are set because, like postdate, the views need them.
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
		// With no summary stored, the detail view cuts the 200-character body down to its first
		// 130 characters.
		assertEquals(130, new FieldList().getDetailFieldList(doc).get("summary").length());
		// The index view keeps the whole body.
		assertEquals(200, new FieldList().getIndexFieldList(doc).get("body").length());
		doc.setField("summary", "s");
		// Once a summary is stored, it is used as is.
		assertEquals("s", new FieldList().getIndexFieldList(doc).get("summary"));
	}

	@Test
	public void datesStayRightWhenThreadsFormatTogether() throws Exception {
		final SolrDocument[] docs = new SolrDocument[5];
		for (int t = 1; t <= 4; t++) {
			docs[t] = post();
			// Each thread gets its own date (t = 2 gives 2026-02-12 02:04:05). If formatting state
			// were shared between threads, a wrong date would show up as a mismatch.
			docs[t].setField("postdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-0" + t + "-1" + t + " 0" + t + ":04:05"));
		}
		assertNull(firstWrong(t -> new FieldList().getSpreadFieldList(docs[t]).get("postdate"),
				t -> "2026-0" + t + "-1" + t + " 0" + t + ":04:05"));
	}

	/** Runs build(t) 2000 times on each of four threads t and returns the first result that is not expected(t). */
	static String firstWrong(final IntFunction<String> build, final IntFunction<String> expected) throws Exception {
		// Four threads let all four tasks overlap, so each builder runs concurrently with the
		// others.
		ExecutorService pool = Executors.newFixedThreadPool(4);
		try {
			List<Future<String>> results = new ArrayList<Future<String>>();
			for (int t = 1; t <= 4; t++) {
				// A copy is made so the lambda captures a value that does not change.
				final int n = t;
				results.add(pool.submit(() -> {
					for (int i = 0; i < 2000; i++) {
						String result = build.apply(n);
						// A task returns at its first mismatch, and null only after 2000 good
						// results.
						if (!result.equals(expected.apply(n))) {
							return result;
						}
					}
					return null;
				}));
			}
			for (Future<String> result : results) {
				// Futures are read in order of t. get blocks until that task ends and rethrows a
				// task's exception wrapped, which fails the test.
				if (result.get() != null) {
					return result.get();
				}
			}
			return null;
		} finally {
			// shutdown lets the pool threads end once the submitted tasks are done.
			pool.shutdown();
		}
	}
}
