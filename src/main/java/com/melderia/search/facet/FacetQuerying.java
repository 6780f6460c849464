/*
 * Counts the documents that match each of several facet queries within a base query. Callers set
 * the base query, the facet query strings and the sort, then call facetQueryStatisticsList. It
 * returns a map from each facet query's text to its count, or null on error or empty
 * configuration.
 */
package com.melderia.search.facet;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.QueryResponse;

public class FacetQuerying {

	private final static Logger LOG = Logger.getLogger(FacetQuerying.class);
	private String queryStr;
	private String[] facetQuerys;
	private String facetSort = "true";

	/**
	 * 
	 * @param qs
	 *            : solr查询对象
	 */
	public HashMap<String, Integer> facetQueryStatisticsList(SolrServer qs) {
		// With no facet queries the error is logged and null returned.
		if (facetQuerys == null || facetQuerys.length == 0) {
			LOG.error("facetQuerys is not be null!");
			return null;
		}
		SolrQuery query = new SolrQuery();
		if (queryStr == null || "".equals(queryStr.trim())) {
			// The match-all default is stored in the field, so it persists for later calls.
			queryStr = "*:*";
		}
		LOG.debug("queryStr in FacetQuerying.facetQueryStatisticsList :" + queryStr);
		query.setQuery(queryStr);
		query.setFacet(true);
		query.setFacetSort(facetSort);
		// Null or empty entries are skipped, so an array holding only blanks still sends a
		// request, just with no facet queries.
		for (String _facetQuery : facetQuerys) {
			if (_facetQuery != null && !"".equals(_facetQuery))
				query.addFacetQuery(_facetQuery);
		}
		QueryResponse rsp = null;
		try {
			// Only SolrServerException is caught here; other exceptions from the call propagate to
			// the caller.
			rsp = qs.query(query, SolrRequest.METHOD.POST);
		} catch (SolrServerException e) {
			LOG.error("queryStr in FacetQuerying.facetQueryStatisticsList :" + queryStr);
			LOG.error("SolrServerException in FacetQuerying.facetQueryStatisticsList :", e);
			return null;
		}
		if (rsp == null || rsp.getResults() == null) {
			return null;
		} else {
			// Keys are the facet query strings as sent, each mapped to its matching-document
			// count.
			return (HashMap<String, Integer>) rsp.getFacetQuery();
		}
	}

	/**
	 * @param queryStr
	 *            the queryStr to set
	 */
	public void setQueryStr(String queryStr) {
		this.queryStr = queryStr;
	}

	/**
	 * @param facetQuerys
	 *            the facetQuerys to set
	 */
	public void setFacetQuerys(String[] facetQuerys) {
		this.facetQuerys = facetQuerys;
	}

	/**
	 * @param facetSort
	 *            the facetSort to set
	 */
	public void setFacetSort(String facetSort) {
		this.facetSort = facetSort;
	}
}
