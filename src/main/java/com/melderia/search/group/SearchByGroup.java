/*
 * Runs a grouped Solr search and turns each group on the requested page into one result map.
 * Callers set paging, the group field, a sort flag and the fragment size through the setters, then
 * call Query. getCount reports the total number of groups only after Query has read a response.
 * All settings live in instance fields, so one instance keeps its settings across calls and holds
 * the count from the latest call that read a response.
 */
package com.melderia.search.group;

import com.melderia.search.fielditem.FieldList;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrRequest;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.response.Group;
import org.apache.solr.client.solrj.response.QueryResponse;

public class SearchByGroup {
	
	private static final Logger logger = Logger.getLogger(SearchByGroup.class);
	
	private int offset = 0;
	private int rows = 10;
	private int count;
	private String groupField;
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
	private int fragsize = 130;
	
	/**
	 * Returns null when both the POST attempt and the retry fail, or when the response has no
	 * grouped values. Otherwise it returns one map per group, in the order Solr returned the
	 * groups.
	 */
	public ArrayList<HashMap<String, String>> Query(SolrServer solrServer, String queryStr, String[] highlightFields) {
		SolrQuery solrQuery = new SolrQuery();
		// 查询 关键词
		if(queryStr == null || "".equals(queryStr.trim())){
			queryStr = "*:*"; // 没有检索关键词时检索全部
		}
		logger.debug("queryStr in SearchByGroup.Query :" + queryStr);
		solrQuery.setQuery(queryStr);
		// 分页,返回结果记录开始位置
		solrQuery.setStart(offset);
		// 分页,返回结果记录数目
		solrQuery.setRows(rows);
		// Only one sort is applied: the first flag found true in this chain wins. For example,
		// with hotSort and dateSortAsc both set, only postdate ascending is used. With no flag
		// set, no sort field is added.
		if (dateSort) {
			// 以日期排序
			solrQuery.addSortField("postdate", SolrQuery.ORDER.desc);
		} else if (dateSortAsc) {
			// 以日期排序
			solrQuery.addSortField("postdate", SolrQuery.ORDER.asc);
		} else if (clinkSort) {
			solrQuery.addSortField("clink", SolrQuery.ORDER.desc);
		} else if (clinkSortAsc) {
			solrQuery.addSortField("clink", SolrQuery.ORDER.asc);
		} else if (replySort) {
			solrQuery.addSortField("reply", SolrQuery.ORDER.desc);
		} else if (replySortAsc) {
			solrQuery.addSortField("reply", SolrQuery.ORDER.asc);
		} else if (hotSort) {
			solrQuery.addSortField("hot", SolrQuery.ORDER.desc);
		} else if (hotSortAsc) {
			solrQuery.addSortField("hot", SolrQuery.ORDER.asc);
		} else if (timestampSort) {
			solrQuery.addSortField("timestamp", SolrQuery.ORDER.desc);
		} else if (timestampSortAsc) {
			solrQuery.addSortField("timestamp", SolrQuery.ORDER.asc);
		}  else if (propertySort) {
			solrQuery.addSortField("property", SolrQuery.ORDER.desc);
		} else if (propertySortAsc) {
			solrQuery.addSortField("property", SolrQuery.ORDER.asc);
		}
		// Highlighting is requested only when fields are given; the same check below decides
		// whether the result maps are built with highlight data.
		if (highlightFields != null && highlightFields.length > 0) {
			//添加高亮信息
			for (String highlightField : highlightFields) {
				solrQuery.addHighlightField(highlightField);
			}
			//指定高亮标签
			solrQuery.setHighlightSimplePre("<font color=red>");
			solrQuery.setHighlightSimplePost("</font>");
			// 可以通过setHighlightFragsize()来调整摘要的大小
			solrQuery.setHighlightFragsize(fragsize);
			// 指定返回的摘要段数
			solrQuery.setHighlightSnippets(2);
		}
		
		//开始 GroupBy 设置
		solrQuery.setParam("group", "true");
		// With grouping on, start and rows page over groups rather than documents. group.ngroups
		// makes Solr return the total group count, which is read into count below.
		solrQuery.setParam("group.field", groupField);
		solrQuery.setParam("group.ngroups", "true");
		
		QueryResponse solrQueryResponse = null;
		try {
			// The first attempt uses POST. Any exception, not only SolrServerException, leads to
			// one retry that drops body highlighting and uses the client's default method.
			solrQueryResponse = solrServer.query(solrQuery, SolrRequest.METHOD.POST);
		} catch (Exception ex) {
			logger.error("queryStr in SearchByGroup.Query :" + queryStr);
			logger.error("Exception in SearchByGroup.Query :", ex);
			solrQuery.removeHighlightField("body"); // 重试时去掉正文高亮
			try {
				// Only SolrServerException is caught on the retry, so other exceptions from this
				// call reach the caller.
				solrQueryResponse = solrServer.query(solrQuery);
			} catch (SolrServerException e) {
				logger.error("queryStr in SearchByGroup.Query :" + queryStr);
				logger.error("Exception in SearchByGroup.Query :", e);
				return null;
			}
		}

		ArrayList<HashMap<String, String>> fieldList = null;
		if (solrQueryResponse == null || solrQueryResponse.getGroupResponse() == null || solrQueryResponse.getGroupResponse().getValues() == null ) {
			return fieldList;
		}
		// Only the first grouping command is read, matching the single group.field set above.
		this.count = solrQueryResponse.getGroupResponse().getValues().get(0).getNGroups();
		fieldList = new ArrayList<HashMap<String, String>>();
		if (solrQueryResponse.getGroupResponse().getValues().size() > 0) {
			// Each group contributes just its first document, paired with the group's numFound, so
			// one map stands for the whole group and its size.
			for (Group group : solrQueryResponse.getGroupResponse().getValues().get(0).getValues()) {
				FieldList listItem = new FieldList();
				if (highlightFields != null && highlightFields.length > 0) {
					fieldList.add(listItem.getHLIndexByGroupFieldList(group.getResult().get(0), solrQueryResponse, group.getResult().getNumFound()));
				} else {
					fieldList.add(listItem.getIndexByGroupFieldList(group.getResult().get(0), group.getResult().getNumFound())); // 获得检索结果对应的 indexFieldList 字段
				}
			}
		}
		return fieldList;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getCount() {
		return this.count;
	}
	
	public void setFragsize(int fragsize) {
		this.fragsize = fragsize;
	}
	
	public void setDateSort(boolean dateSort) {
		this.dateSort = dateSort;
	}
	
	public void setDateSortAsc(boolean dateSortAsc) {
		this.dateSortAsc = dateSortAsc;
	}
	
	public void setClinkSort(boolean clinkSort) {
		this.clinkSort = clinkSort;
	}
	
	public void setReplySort(boolean replySort) {
		this.replySort = replySort;
	}

	public void setHotSort(boolean hotSort) {
		this.hotSort = hotSort;
	}
	
	public void setTimestampSort(boolean timestampSort) {
		this.timestampSort = timestampSort;
	}
	
	public void setClinkSortAsc(boolean clinkSortAsc) {
		this.clinkSortAsc = clinkSortAsc;
	}

	public void setReplySortAsc(boolean replySortAsc) {
		this.replySortAsc = replySortAsc;
	}
	
	public void setHotSortAsc(boolean hotSortAsc) {
		this.hotSortAsc = hotSortAsc;
	}
	
	public void setPropertySort(boolean propertySort) {
		this.propertySort = propertySort;
	}
	
	public void setPropertySortAsc(boolean propertySortAsc) {
		this.propertySortAsc = propertySortAsc;
	}
	
	public void setTimestampSortAsc(boolean timestampSortAsc) {
		this.timestampSortAsc = timestampSortAsc;
	}
	
	public void setGroupField(String groupField) {
		this.groupField = groupField;
	}
	
}
