/*
 * Finds documents similar to the one with a given id through Solr's /mlt handler. It then
 * re-scores each hit by the edit-distance similarity of its body to the target's body and filters
 * the hits by a threshold. The target document comes from the handler's match section, which is
 * present because mlt.match.include is true. Each kept result map gets a percentage score string.
 */
package com.melderia.search.mltdoc;

import com.melderia.search.fielditem.FieldList;

import java.math.BigDecimal;
import java.util.ArrayList;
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
import org.apache.solr.common.SolrDocumentList;

public class MltDocsById {

	private static final Logger logger = Logger.getLogger(MltDocsById.class);

	/**
	 * count is the number of similar documents requested; minCount and score govern the filter
	 * below.
	 */
	private int count = 5;
	private int minCount = 1;
	private double score = 0.8d;
	
	/**
	 * 检索指定ID相关文章
	 * @param solrServer
	 * @param id
	 * @return
	 */
	public ArrayList<HashMap<String, String>> Query(SolrServer solrServer, String id) {
		/* 定义检索结果Map集合 */
		ArrayList<HashMap<String, String>> fieldList = new ArrayList<HashMap<String, String>>();
		// Escaping keeps special characters in the id from changing query syntax; a null id yields
		// the literal query id:null.
		String queryStr = "id:" + (id == null ? null : ClientUtils.escapeQueryChars(id));
		QueryResponse solrQueryResponse = null;
		try {
			SolrQuery mltQuery = new SolrQuery();
			logger.debug("queryStr in MltDocsById.Query :" + queryStr);
			mltQuery.setQuery(queryStr);
			mltQuery.addField("score");
			mltQuery.setRows(count);
			String mltfl = "title";
			mltQuery.setParam("mlt.fl", mltfl);
			mltQuery.setParam("mlt.match.include", "true"); // true：相关结果中包含目标文章本身
			mltQuery.setParam("mlt.mintf", "1");
			mltQuery.setParam("mlt.mindf", "1");
			mltQuery.setParam("mlt.maxqt", "1000");
			mltQuery.setParam("mlt.minwl", "2");
			mltQuery.setQueryType("/mlt");
			solrQueryResponse = solrServer.query(mltQuery, SolrRequest.METHOD.POST);
			
			HashMap<String, String> mltListItem;
			//目标文章正文文本,用于计算计算文章相似度时的基准文本
			String baseBody = "";
			if (solrQueryResponse != null && solrQueryResponse.getResults() != null) {
				//match 中是被检索的目标文档本身，此处用来获取基准文本
				if (solrQueryResponse.getResponse() != null && solrQueryResponse.getResponse().get("match") != null) {
					SolrDocumentList solrDocuments = (SolrDocumentList) solrQueryResponse.getResponse().get("match");
					Iterator<SolrDocument> iter = solrDocuments.iterator();//用于循环获取匹配的文档
					while (iter.hasNext()){
						SolrDocument solrDocument = iter.next();
						// If body is absent, the concatenation yields the string null. When there
						// are several match documents, the last one's body is kept.
						baseBody = solrDocument.get("body")+"";
						// Both the base body and each candidate body are cut to 1000 characters,
						// which bounds the size of the edit-distance matrix.
						if(baseBody.length()>1000){
							baseBody = baseBody.substring(0, 1000);
						}
					}
				}
				//mlt后检索结果集统一采用下面这个标准输出结果
				int index = 1;
				Iterator<SolrDocument> iter = solrQueryResponse.getResults().iterator();
				while (iter.hasNext()){
					SolrDocument solrDocument = iter.next();
					FieldList listItem = new FieldList();
					mltListItem = listItem.getMltFieldList(solrDocument);
					String body = mltListItem.get("body");
					if(body.length() > 1000){
						body = body.substring(0, 1000);
					}
					double sim = new SimilarityUtil().sim(body, baseBody);
					BigDecimal bg = new BigDecimal(sim);  
				    // Similarity is rounded half-up to two decimals and shown as a whole
				    // percentage; for example, 0.847 becomes 0.85 and then 85%.
				    double s = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
					mltListItem.put("score", Math.round(s * 100) + "%" );
					
					if(score <= s){
						// 相似度达到阈值时直接加入；否则只补足到最少条数
						fieldList.add(mltListItem);
					}else{
						// index counts every result seen, so a result below the threshold is kept
						// only while it sits within the first minCount positions. The first such
						// result after that ends the loop and drops any that follow. With minCount
						// 1, a low first hit is kept, but a low second hit stops the scan.
						if(index > minCount){
							break;
						}
						fieldList.add(mltListItem);
					}
					index++;
				}
			}
			return fieldList;
		} catch (SolrServerException ex) {
			logger.error("queryStr in MltDocsById.Query :" + queryStr);
			logger.error("SolrServerException in MltDocsById.Query :", ex);
			// The exception can only come from the query call, so the list returned here is still
			// empty.
			return fieldList;
		}
	}
	
	public void setCount(int count) {
		this.count = count;
	}

	public void setMincount(int minCount) {
		this.minCount = minCount;
	}
	
	public void setScore(double score) {
		this.score = score;
	}

	
}
