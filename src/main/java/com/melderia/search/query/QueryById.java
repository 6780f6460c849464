/*
 * Fetches the document with a given id from Solr and converts it into a detail map through
 * FieldList.
 */
package com.melderia.search.query;

import com.melderia.search.fielditem.FieldList;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.apache.solr.common.SolrDocument;

/**
 * 根据文档ID获取文档对象
 */
public class QueryById {
	
	private static final Logger logger = Logger.getLogger(QueryById.class);
	
	/**
	 * Returns null when nothing matches or the query fails. The id is escaped so special
	 * characters cannot change query syntax, and a null id becomes the literal query id:null.
	 */
	public HashMap<String, String> Query(SolrServer solrServer, String id) {
		
		HashMap<String, String> fieldList = null;
		String queryStr = "id:" + (id == null ? null : ClientUtils.escapeQueryChars(id));
		QueryResponse solrQueryResponse = null;
		try {
			SolrQuery solrQuery = new SolrQuery();
			logger.debug("queryStr in QueryById.Query :" + queryStr);
			solrQuery.setQuery(queryStr);
			solrQueryResponse = solrServer.query(solrQuery, SolrRequest.METHOD.POST);
			if (solrQueryResponse != null && solrQueryResponse.getResults() != null) {
				Iterator<SolrDocument> iter = solrQueryResponse.getResults().iterator();
				while (iter.hasNext()){
					SolrDocument solrDocument = iter.next();
					FieldList listItem = new FieldList();
					// Each pass overwrites fieldList, so if several documents match, the last one
					// returned becomes the result.
					fieldList = listItem.getDetailFieldList(solrDocument);
				}
			}
			return fieldList;
		} catch (SolrServerException ex) {
			logger.error("queryStr in QueryById.Query :" + queryStr);
			logger.error("SolrServerException in QueryById.Query :", ex);
			return fieldList;
		}
	}
	
}
