/*
 * Looks up several documents in one Solr query by joining their ids with OR, takes one page of the
 * matches, and converts each match into an index map. Query stores the total hit count, which
 * get_count returns afterwards. offset and rows must be set before Query to take effect.
 */
package com.melderia.search.query;

import com.melderia.search.fielditem.FieldList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.apache.solr.common.SolrDocument;

public class QueryByIds {
	
	private static final Logger logger = Logger.getLogger(QueryByIds.class);
	
	private int offset = 0;
	private int rows = 10;
	private int count;
	
	/**
	 * 通过多个ID获取对应文档内容
	 * @param solrServer
	 * @param ids
	 * @return
	 */
	public ArrayList<HashMap<String, String>> Query(SolrServer solrServer, ArrayList<String> ids) {
		SolrQuery solrQuery = new SolrQuery();
		String queryStr = "";
		if(ids != null && !ids.isEmpty()){
			String left = "(";
			for (String id : ids){
				// Each id is escaped and followed by " OR "; a null element becomes the literal
				// term null.
				left = left.concat(id == null ? "null" : ClientUtils.escapeQueryChars(id)).concat(" OR ");
			}
			// 去掉末尾多余的 " OR "
			left = left.substring(0, left.length()-4).concat(")");
			queryStr = "id:".concat(left);
		}
		// When ids is null or empty, the query string stays empty.
		logger.debug("queryStr in QueryByIds.Query :" + queryStr);
		solrQuery.setQuery(queryStr);
		solrQuery.setStart(offset);
		solrQuery.setRows(rows);
		
		QueryResponse solrQueryResponse = null;
		try {
			solrQueryResponse = solrServer.query(solrQuery, SolrRequest.METHOD.POST);
			
		} catch (Exception ex) {
			logger.error("queryStr in QueryByIds.Query :" + queryStr);
			logger.error("SQLException in QueryByIds.Query :", ex);
			// Any failure of the query call returns null rather than an empty list.
			return null;
		}

		ArrayList<HashMap<String, String>> fieldList = null;
		if (solrQueryResponse == null || solrQueryResponse.getResults() == null ) {
			return fieldList;
		}
		// count is the total number of matches across all pages, not the size of the returned
		// page, narrowed from long to int.
		this.count = (int) solrQueryResponse.getResults().getNumFound();
		fieldList = new ArrayList<HashMap<String, String>>();
		Iterator<SolrDocument> iter = solrQueryResponse.getResults().iterator();
		while (iter.hasNext()){
			SolrDocument solrDocument = iter.next();
			FieldList listItem = new FieldList();
			fieldList.add(listItem.getIndexFieldList(solrDocument));
		}
		return fieldList;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int get_count() {
		return this.count;
	}
	
}
