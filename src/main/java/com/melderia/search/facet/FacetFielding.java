/*
 * Counts how many matching documents hold each value of one field, using a Solr field facet.
 * Callers set the query, limit, minimum count and sort on the instance, then call
 * facetFieldStatisticsList with the field name. It returns the value-count pairs of that field, or
 * null when the request fails or gives no results.
 */
package com.melderia.search.facet;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.response.FacetField;
import org.apache.solr.client.solrj.response.QueryResponse;

public class FacetFielding {
	private final static Logger LOG = Logger.getLogger(FacetFielding.class);

	private String queryStr;
	private int facetLimit = -1; // -1为返回所有，0为不返回，>0为具体条数
	/**
	 * With 1, values that match no document are left out of the counts.
	 */
	private int facetMinCount = 1;
	private String facetSort = "true";

	/**
	 * 
	 * @param qs
	 *            : solr查询对象
	 * @param _facetField
	 *            : 需要统计的字段
	 * @return ArrayList<Count>
	 */
	public ArrayList<FacetField.Count> facetFieldStatisticsList(SolrServer qs, String _facetField) {
		// A null or empty field name is only logged; the request is still built and sent with it.
		if (_facetField == null || "".equals(_facetField)) {
			LOG.error("_facetField is not be null!");
		}
		SolrQuery query = new SolrQuery();
		if (queryStr == null || "".equals(queryStr.trim())) {
			// The match-all default is written into the field, so later calls on this instance
			// reuse it.
			queryStr = "*:*";
		}
		LOG.debug("queryStr in FacetFielding.facetFieldStatisticsList :" + queryStr);
		query.setQuery(queryStr);
		query.addFacetField(_facetField);
		query.setFacetLimit(facetLimit);
		query.setFacetMinCount(facetMinCount);
		query.setFacetSort(facetSort);
		QueryResponse rsp = null;
		try {
			rsp = qs.query(query, SolrRequest.METHOD.POST);
		} catch (Exception e) {
			LOG.error("queryStr in FacetFielding.facetFieldStatisticsList :" + queryStr);
			LOG.error("Exception in FacetFielding.facetFieldStatisticsList :", e);
			return null;
		}
		if (rsp == null || rsp.getResults() == null) {
			return null;
		} else {
			// Only one facet field is added, so the first entry in the response is that field.
			ArrayList<FacetField> _facetFields = (ArrayList<FacetField>) rsp.getFacetFields();
			if (_facetFields != null && _facetFields.get(0) != null) {
				return (ArrayList<FacetField.Count>) _facetFields.get(0).getValues();
			} else {
				return null;
			}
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
	 * @param facetLimit
	 *            the facetLimit to set
	 */
	public void setFacetLimit(int facetLimit) {
		this.facetLimit = facetLimit;
	}

	/**
	 * @param facetMinCount
	 *            the facetMinCount to set
	 */
	public void setFacetMinCount(int facetMinCount) {
		this.facetMinCount = facetMinCount;
	}

	/**
	 * @param facetSort the facetSort to set
	 */
	public void setFacetSort(String facetSort) {
		this.facetSort = facetSort;
	}
}
