package com.melderia.search;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.solr.client.solrj.embedded.EmbeddedSolrServer;
import org.apache.solr.common.SolrInputDocument;
import org.apache.solr.core.CoreContainer;
import org.junit.AfterClass;

/**
 * The real Solr 3.6 engine in-process over the Solr home in solr/, with its index under target/.
 * Test classes that extend it have it shut down after them.
 */
public class EmbeddedSolr {

	private static CoreContainer container;

	public static EmbeddedSolrServer open(String dataDir) throws Exception {
		System.setProperty("solr.data.dir", dataDir);
		container = new CoreContainer.Initializer().initialize();
		EmbeddedSolrServer solrServer = new EmbeddedSolrServer(container, "");
		solrServer.deleteByQuery("*:*");
		solrServer.commit();
		return solrServer;
	}

	@AfterClass
	public static void close() {
		container.shutdown();
	}

	/** One field of each row, joined with spaces. */
	public static String column(ArrayList<HashMap<String, String>> rows, String field) {
		String values = "";
		for (HashMap<String, String> row : rows) {
			values += row.get(field) + " ";
		}
		return values.trim();
	}

	/** A post with the fields that every view of FieldList requires. */
	public static SolrInputDocument post(String id, String title, String body) {
		SolrInputDocument doc = new SolrInputDocument();
		doc.addField("id", id);
		doc.addField("title", title);
		doc.addField("body", body);
		doc.addField("url", "http://example.com/" + id);
		Date now = new Date();
		doc.addField("postdate", now);
		doc.addField("update", now);
		doc.addField("timestamp", now);
		return doc;
	}
}
