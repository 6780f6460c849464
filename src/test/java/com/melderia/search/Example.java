/*
 * Posts only become searchable after the commit, so the three adds must all come before it.
 * QueryString turns the keyword into a query string, and Search runs it, with highlighting on
 * title and body. getCount is read after the loop because Query is what sets it. The finally block
 * shuts the shared container down even when indexing or searching throws.
 */
package com.melderia.search;

import java.util.HashMap;

import org.apache.solr.client.solrj.SolrServer;

import com.melderia.search.er.Search;
import com.melderia.search.fielditem.QueryString;

/**
 * Indexes three posts into the Solr home in solr/ and searches them for a keyword in title or body,
 * with highlighting.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		SolrServer solrServer = EmbeddedSolr.open("target/example-data");
		try {
			solrServer.add(EmbeddedSolr.post("1", "建国以来正省部级女领导全名单", "一份女领导的名单在论坛流传。"));
			solrServer.add(EmbeddedSolr.post("2", "[转载]建国以来正省部级女领导全名单", "转载自新闻网站的名单。"));
			solrServer.add(EmbeddedSolr.post("3", "今日天气预报", "明天多云转晴。"));
			solrServer.commit();

			QueryString queryString = new QueryString();
			queryString.setKeyword("名单");
			Search search = new Search();
			// Passing title and body asks Search to highlight matches in both fields, so the
			// printed text may contain markup around the keyword.
			for (HashMap<String, String> row : search.Query(solrServer, queryString.getQueryStr(), new String[] { "title", "body" })) {
				System.out.println(row.get("id") + "\t" + row.get("title") + "\t" + row.get("body"));
			}
			System.out.println("count=" + search.getCount());
		} finally {
			EmbeddedSolr.close();
		}
	}
}
