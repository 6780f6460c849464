/*
 * Runs a paged Solr search on the original field, sorted by postdate newest first, and turns each
 * hit into a map of index fields via FieldList. Call setOffset and setRows before Query to pick
 * the page; getCount then gives the total number of hits from the latest query that returned
 * results.
 */
package com.melderia.search.spread;

import com.melderia.search.fielditem.FieldList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;

public class SpreadByOriginal {

  private static final Logger LOGGER = Logger.getLogger(SpreadByOriginal.class);

  /**
   * Zero-based index of the first hit; with rows 10, an offset of 20 asks for the third page.
   */
  private int offset = 0;

  private int rows = 10;

  /**
   * Total number of matches from the last response that had results; it keeps its old value when a
   * query fails.
   */
  private int count;

  public ArrayList<HashMap<String, String>> Query(SolrServer solrServer, String queryValue) {
    SolrQuery query = new SolrQuery();
    // The value is appended after "original:" as given, so any Solr query syntax in it is passed
    // through.
    String queryStr = "original:".concat(queryValue);
    LOGGER.debug("queryStr in Search.Query :" + queryStr);
    query.setQuery(queryStr);
    query.setStart(offset);// 设置每页起始下标
    query.setRows(rows);

    query.addField("score");

    // 以时间降序排列
    query.addSortField("postdate", SolrQuery.ORDER.desc);

    QueryResponse response = null;
    try {
      // The request is sent as a POST; any exception is logged and leaves response null.
      response = solrServer.query(query, SolrRequest.METHOD.POST);
    } catch (Exception e) {
      LOGGER.error("queryStr in Search.Query :" + queryStr);
      LOGGER.error("Exception in Search.Query :", e);
    }

    // Stays null when the query failed or had no result list, so callers get null rather than an
    // empty list.
    ArrayList<HashMap<String, String>> list = null;

    if (response != null && response.getResults() != null) {

      // 总条数
      count = (int) response.getResults().getNumFound();
      // 页内数据
      list = new ArrayList<HashMap<String, String>>();
      for (Iterator<SolrDocument> iter = response.getResults().iterator(); iter.hasNext();) {
        SolrDocument resultDoc = iter.next();
        list.add(new FieldList().getIndexFieldList(resultDoc));
      }
    }
    return list;
  }

  public int getCount() {
    return count;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public void setRows(int rows) {
    this.rows = rows;
  }
}
