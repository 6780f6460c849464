/*
 * Runs a paged Solr search and turns each hit into a string map, optionally with highlighted
 * snippets. Callers set paging, snippet size and sort flags on the instance, then call Query, then
 * read getCount. Query builds one SolrQuery from that state, sends it by POST, and on failure
 * retries once without highlighting on the body field. It fills count from the hit total and hands
 * each document to a FieldList for conversion.
 */
package com.melderia.search.er;

import com.melderia.search.fielditem.FieldList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;

public class Search {

	private final static Logger LOG = Logger.getLogger(Search.class);

	/**
	 * Zero-based start index and page size passed to Solr, so offset 20 with rows 10 asks for hits
	 * 21 to 30 of the total.
	 */
	private int offset = 0;
	private int rows = 10;
	/**
	 * Total hits found by the last Query that got results; it stays 0 until then and keeps its old
	 * value when Query returns null.
	 */
	private int count;
	/**
	 * Sort flags stay set across calls, and Query applies only the first true one in its if-chain,
	 * so several true flags still give a single sort.
	 */
	private boolean dateSort;
	private boolean dateSortAsc;
	private boolean clinkSort;
	private boolean clinkSortAsc;
	private boolean replySort;
	private boolean replySortAsc;
	private boolean hotSort;
	private boolean hotSortAsc;
	private boolean propertySort;
	private boolean propertySortAsc;
	private boolean timestampSort;
	private boolean timestampSortAsc;
	
	
	/**
	 * Snippet length handed to Solr, used only when Query is given highlight fields.
	 */
	private int fragsize = 130; // 高亮片段的大小

	/**
	 * 
	 * @param qs
	 *            : solrQuery查询对象
	 * @param queryStr
	 *            : solr查询语句
	 * @param highlightFields
	 *            : 需要高亮的字段
	 */
	public ArrayList<HashMap<String, String>> Query(SolrServer qs, String queryStr, String[] highlightFields) {
		SolrQuery query = new SolrQuery();
		// A null or blank query becomes the match-all query, so an empty search pages through
		// every document.
		if (queryStr == null || "".equals(queryStr.trim())) {
			queryStr = "*:*";
		}
		LOG.debug("queryStr in Search.Query :" + queryStr);
		query.setQuery(queryStr);
		query.setStart(this.offset);
		query.setRows(this.rows);
		query.addField("score");

		// 排序
		if (this.dateSort) {// 按照发贴时间降序排序
			query.addSortField("postdate", SolrQuery.ORDER.desc);
		} else if (this.dateSortAsc) {
			query.addSortField("postdate", SolrQuery.ORDER.asc);
		} else if (this.clinkSort) {// 按照点击次数降序排序
			query.addSortField("clink", SolrQuery.ORDER.desc);
		} else if (this.clinkSortAsc) {
			query.addSortField("clink", SolrQuery.ORDER.asc);
		} else if (this.replySort) {// 按照回复次数降序排序
			query.addSortField("reply", SolrQuery.ORDER.desc);
		} else if (this.replySortAsc) {
			query.addSortField("reply", SolrQuery.ORDER.asc);
		} else if (this.hotSort) {// 按照热度降序排序
			query.addSortField("hot", SolrQuery.ORDER.desc);
		} else if (this.hotSortAsc) {
			query.addSortField("hot", SolrQuery.ORDER.asc);
		} else if (this.timestampSort) {// 时间戳降序排序
			query.addSortField("timestamp", SolrQuery.ORDER.desc);
		} else if (this.timestampSortAsc) {
			query.addSortField("timestamp", SolrQuery.ORDER.asc);
		} else if (this.propertySort) {// 内容类型降序排序
			query.addSortField("property", SolrQuery.ORDER.desc);
		} else if (this.propertySortAsc) {
			query.addSortField("property", SolrQuery.ORDER.asc);
		}

		// 高亮开启
		if (highlightFields != null && highlightFields.length > 0) {
			for (String hfield : highlightFields) {
				query.addHighlightField(hfield);
			}
			// Matched terms in each snippet are wrapped in these tags, so callers get HTML-marked
			// text in highlighted fields.
			query.setHighlightSimplePre("<font color=red>");
			query.setHighlightSimplePost("</font>");
			query.setHighlightFragsize(this.fragsize);
			// At most two snippets per highlighted field are requested.
			query.setHighlightSnippets(2);
		}

		QueryResponse rsp = null;

		try {
			// Any exception from this first attempt leads to the retry below rather than an early
			// return.
			rsp = qs.query(query, SolrRequest.METHOD.POST);
		} catch (Exception e) {
			LOG.error("queryStr in Search.Query :" + queryStr);
			LOG.error("Exception in Search.Query :", e);
			// 去掉body高亮后用默认方式重试
			query.removeHighlightField("body");
			try {
				rsp = qs.query(query);
			} catch (SolrServerException e1) {
				LOG.error("queryStr in Search.Query :" + queryStr);
				LOG.error("Exception in Search.Query :", e1);
				return null;
			}
		}
		// A missing response or result list gives null, not an empty list, so callers must check
		// both cases.
		if (rsp == null || rsp.getResults() == null) {
			return null;
		} else {
			ArrayList<HashMap<String, String>> docList = null;
			// numFound is a long and is narrowed to int here.
			this.count = (int) rsp.getResults().getNumFound();
			docList = new ArrayList<HashMap<String, String>>();
			Iterator<SolrDocument> iter = rsp.getResults().iterator();
			while (iter.hasNext()) {
				SolrDocument d = iter.next();
				FieldList list = new FieldList();
				// 高亮
				if (highlightFields != null && highlightFields.length > 0) {
					docList.add(list.getHLIndexFieldList(d, rsp));
					// 不高亮
				} else {
					docList.add(list.getIndexFieldList(d));
				}
			}
			return docList;
		}
	}

	/**
	 * @param offset
	 *            the offset to set
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * @param rows
	 *            the rows to set
	 */
	public void setRows(int rows) {
		this.rows = rows;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return this.count;
	}

	/**
	 * @param fragsize
	 *            the fragsize to set
	 */
	public void setFragsize(int fragsize) {
		this.fragsize = fragsize;
	}

	/**
	 * @param dateSort the dateSort to set
	 */
	public void setDateSort(boolean dateSort) {
		this.dateSort = dateSort;
	}

	/**
	 * @param dateSortAsc the dateSortAsc to set
	 */
	public void setDateSortAsc(boolean dateSortAsc) {
		this.dateSortAsc = dateSortAsc;
	}

	/**
	 * @param clinkSort the clinkSort to set
	 */
	public void setClinkSort(boolean clinkSort) {
		this.clinkSort = clinkSort;
	}

	/**
	 * @param replySort the replySort to set
	 */
	public void setReplySort(boolean replySort) {
		this.replySort = replySort;
	}

	/**
	 * @param hotSort the hotSort to set
	 */
	public void setHotSort(boolean hotSort) {
		this.hotSort = hotSort;
	}

	/**
	 * @param timestampSort the timestampSort to set
	 */
	public void setTimestampSort(boolean timestampSort) {
		this.timestampSort = timestampSort;
	}

	/**
	 * @param clinkSortAsc the clinkSortAsc to set
	 */
	public void setClinkSortAsc(boolean clinkSortAsc) {
		this.clinkSortAsc = clinkSortAsc;
	}

	/**
	 * @param replySortAsc the replySortAsc to set
	 */
	public void setReplySortAsc(boolean replySortAsc) {
		this.replySortAsc = replySortAsc;
	}

	/**
	 * @param hotSortAsc the hotSortAsc to set
	 */
	public void setHotSortAsc(boolean hotSortAsc) {
		this.hotSortAsc = hotSortAsc;
	}

	/**
	 * @param propertySort the propertySort to set
	 */
	public void setPropertySort(boolean propertySort) {
		this.propertySort = propertySort;
	}

	/**
	 * @param propertySortAsc the propertySortAsc to set
	 */
	public void setPropertySortAsc(boolean propertySortAsc) {
		this.propertySortAsc = propertySortAsc;
	}

	/**
	 * @param timestampSortAsc the timestampSortAsc to set
	 */
	public void setTimestampSortAsc(boolean timestampSortAsc) {
		this.timestampSortAsc = timestampSortAsc;
	}

}
