/*
 * Turns Solr search hits into flat string maps for display, one map per SolrDocument, with a
 * separate builder for each view: full detail, plain result list, grouped list, highlighted list,
 * grouped highlighted list, similar-document list and spread trail. Each public method copies
 * scalar fields as strings and joins each multi-valued field into one comma-separated string.
 * Private helpers add shared groups of those joined fields straight into the caller's map. Dates
 * pass through the single formatter field that all methods of an instance share. Callers get a new
 * HashMap on every call and may change it freely.
 */
package com.melderia.search.fielditem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;

/**
 * Holds no per-document state; the only field is the date formatter, so every result depends only
 * on the SolrDocument, and QueryResponse or group count where taken, passed to that call.
 */
public class FieldList {

	/**
	 * Renders every date key as a 19-character string on a 24-hour clock, in the JVM's default
	 * time zone since none is set. Format(Object) accepts a Date, or a Number read as epoch
	 * milliseconds. Any other value, null included, throws IllegalArgumentException, so each date
	 * field read here must be present in the document.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// 获取全文的相关信息
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getDetailFieldList(SolrDocument d) {
		// id, title, body and url are read with toString(), so a document lacking any of them
		// throws NullPointerException before the map is returned. Every other scalar goes through
		// + "", which turns a missing value into the four-character string "null" rather than
		// failing or leaving the key out.
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("id", d.getFieldValue("id").toString());
		data.put("title", d.getFieldValue("title").toString());
		data.put("body", d.getFieldValue("body").toString());
		data.put("detail", d.getFieldValue("detail")+"");
		
		// When no summary is stored, the first 130 UTF-16 chars of body stand in for it. For
		// example, a 200-char body yields chars 0 to 129, while a body of exactly 130 chars or
		// fewer is copied whole.
		if(d.getFieldValue("summary") == null){
			if(d.getFieldValue("body").toString().length() > 130){
				data.put("summary", d.getFieldValue("body").toString().substring(0, 130));
			}else{
				data.put("summary", d.getFieldValue("body").toString());
			}
		}else{
			data.put("summary", d.getFieldValue("summary")+"");
		}
		data.put("url", d.getFieldValue("url").toString());
		data.put("author", d.getFieldValue("author")+ "");
		data.put("commenturl", d.getFieldValue("commenturl") + "");
		data.put("clink", d.getFieldValue("clink") + "");
		data.put("reply", d.getFieldValue("reply") + "");
		data.put("postip", d.getFieldValue("postip") + "");
		data.put("media", d.getFieldValue("media") + "");
		data.put("carrier", d.getFieldValue("carrier") + "");
		data.put("site", d.getFieldValue("site") + "");
		data.put("channel", d.getFieldValue("channel") + "");
		data.put("domain", d.getFieldValue("domain") + "");
		data.put("source", d.getFieldValue("source") + "");
		data.put("country", d.getFieldValue("country") + "");
		
		// Joins a multi-valued field into one string. getFieldValue only tests presence, and
		// getFieldValues supplies the full list. Values ["a", "b"] build "a,b," here, and the
		// strip below turns that into "a,b". An absent field leaves "" in the map rather than
		// "null".
		String catwords = "";
		if(d.getFieldValue("catwords") != null){
			// The cast expects the values collection to be an ArrayList; any other Collection type
			// would throw ClassCastException here.
			ArrayList<Object> arrs_catwords = (ArrayList<Object>)d.getFieldValues("catwords");
			for(int k = 0; k < arrs_catwords.size(); k++){
				catwords = catwords.concat(arrs_catwords.get(k).toString()).concat(",");
			}
		}
		// Once at least one value has been appended the string always ends with a comma, so this
		// drops exactly one trailing comma. trim() then removes only outer whitespace: [" a", "b
		// "] gives "a,b", while spaces beside inner commas stay.
		if(!"".equals(catwords) && catwords.endsWith(",")){
			catwords = catwords.substring(0, catwords.length() - 1);
		}
		data.put("catwords", catwords.trim());
		
		// postdate, update and timestamp must all be Date or Number values, since the formatter
		// throws on anything else, including a missing field.
		data.put("postdate", formatter.format(d.getFieldValue("postdate")));
		data.put("update", formatter.format(d.getFieldValue("update")));
		data.put("timestamp", formatter.format(d.getFieldValue("timestamp")));
		data.put("spiderid", d.getFieldValue("spiderid")+"");

		// Each helper writes its own distinct keys into data, so the call order does not change
		// the result. Only this detail view adds the province, city and county keys, the recat1 to
		// recat3 keys and the cat1 to cat3 keys.
		getArea(d, data);
		getRecat(d, data);
		getCat(d, data);
		
		// These four helpers run in every view except the similar-document and spread views.
		// Together they add related, refunnel, revalue, stopwords, yuqing, yqfunnel, yqvalue,
		// negative, ngfunnel, ngvalue, positive, psfunnel and psvalue.
		getRelated(d, data);
		getYuqing(d, data);
		getNegative(d, data);
		getPositive(d, data);
		
		data.put("original", d.getFieldValue("original")+"");
		data.put("property", d.getFieldValue("property")+"");
		// read, judged, del and topic are joined the same way as catwords. A missing field gives
		// "", and a one-value list gives that value with no comma.
		String read = "";
		if(d.getFieldValue("read") != null){
			ArrayList<Object> arrs_read = (ArrayList<Object>)d.getFieldValues("read");
			for(int k = 0; k < arrs_read.size(); k++){
				read = read.concat(arrs_read.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(read) && read.endsWith(",")){
			read = read.substring(0, read.length() - 1);
		}
		data.put("read", read.trim());
		
		String judged = "";
		if(d.getFieldValue("judged") != null){
			ArrayList<Object> arrs_judged = (ArrayList<Object>)d.getFieldValues("judged");
			for(int k = 0; k < arrs_judged.size(); k++){
				judged = judged.concat(arrs_judged.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(judged) && judged.endsWith(",")){
			judged = judged.substring(0, judged.length() - 1);
		}
		data.put("judged", judged.trim());
		
		String del = "";
		if(d.getFieldValue("del") != null){
			ArrayList<Object> arrs_del = (ArrayList<Object>)d.getFieldValues("del");
			for(int k = 0; k < arrs_del.size(); k++){
				del = del.concat(arrs_del.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(del) && del.endsWith(",")){
			del = del.substring(0, del.length() - 1);
		}
		data.put("del", del.trim());
		
		String topic = "";
		if(d.getFieldValue("topic") != null){
			ArrayList<Object> arrs_topic = (ArrayList<Object>)d.getFieldValues("topic");
			for(int k = 0; k < arrs_topic.size(); k++){
				topic = topic.concat(arrs_topic.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(topic) && topic.endsWith(",")){
			topic = topic.substring(0, topic.length() - 1);
		}
		data.put("topic", topic.trim());

		// hot, like the other scalars added with + "", reads "null" when absent. Callers comparing
		// it must expect that text, not an empty string.
		data.put("hot", d.getFieldValue("hot") + "");

		return data;
	}

	// 获取搜索列表中的相关信息
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getIndexFieldList(SolrDocument d) {
		// The list view takes fewer fields than the detail view. body is read with + "" here, so a
		// missing body does not fail at that point. The summary fallback below calls
		// body.toString(), however, so a document with neither summary nor body still throws
		// NullPointerException.
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("id", d.getFieldValue("id").toString());
		data.put("title", d.getFieldValue("title").toString());
		data.put("url", d.getFieldValue("url").toString());
		data.put("hot", d.getFieldValue("hot")+"");
		data.put("clink", d.getFieldValue("clink")+"");
		data.put("reply", d.getFieldValue("reply")+"");
		data.put("property", d.getFieldValue("property")+"");
		data.put("author", d.getFieldValue("author") +"");
		data.put("commenturl", d.getFieldValue("commenturl") +"");
		data.put("source", d.getFieldValue("source") +"");
		data.put("site", d.getFieldValue("site") +"");
		data.put("carrier", d.getFieldValue("carrier") +"");
		data.put("country", d.getFieldValue("country") +"");
		data.put("body", d.getFieldValue("body") +"");
		// score is copied only if the document carries a score value. Otherwise the map holds
		// "null".
		data.put("score", d.getFieldValue("score") + "");
		data.put("channel", d.getFieldValue("channel")+"");
		
		String catwords = "";
		if(d.getFieldValue("catwords") != null){
			ArrayList<Object> arrs_catwords = (ArrayList<Object>)d.getFieldValues("catwords");
			for(int k = 0; k < arrs_catwords.size(); k++){
				catwords = catwords.concat(arrs_catwords.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(catwords) && catwords.endsWith(",")){
			catwords = catwords.substring(0, catwords.length() - 1);
		}
		data.put("catwords", catwords.trim());

		getRelated(d, data);
		getYuqing(d, data);
		getNegative(d, data);
		getPositive(d, data);
		
		String read = "";
		if(d.getFieldValue("read") != null){
			ArrayList<Object> arrs_read = (ArrayList<Object>)d.getFieldValues("read");
			for(int k = 0; k < arrs_read.size(); k++){
				read = read.concat(arrs_read.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(read) && read.endsWith(",")){
			read = read.substring(0, read.length() - 1);
		}
		data.put("read", read.trim());
		
		// Same 130-char fallback as the detail view, but a stored summary is read with toString().
		// Both forms give the same text, because this branch runs only when summary is non-null.
		if(d.getFieldValue("summary") == null){
			if(d.getFieldValue("body").toString().length() > 130){
				data.put("summary", d.getFieldValue("body").toString().substring(0, 130));
			}else{
				data.put("summary", d.getFieldValue("body").toString());
			}
		}else{
			data.put("summary", d.getFieldValue("summary").toString());
		}
		
		// Only timestamp and postdate are formatted in this view; either one missing makes the
		// formatter throw.
		data.put("timestamp", formatter.format(d.getFieldValue("timestamp")));
		data.put("postdate", formatter.format(d.getFieldValue("postdate")));
		
		return data;
	}
	
	/**
	 * The grouped list view fills the same keys as the plain list, plus groupnum, original and
	 * detail. groupNum is supplied by the caller and is not read from the document.
	 */
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getIndexByGroupFieldList(SolrDocument d, long groupNum) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("id", d.getFieldValue("id").toString());
		data.put("title", d.getFieldValue("title").toString());
		data.put("url", d.getFieldValue("url").toString());
		data.put("hot", d.getFieldValue("hot")+"");
		data.put("clink", d.getFieldValue("clink")+"");
		data.put("reply", d.getFieldValue("reply")+"");	
		data.put("property", d.getFieldValue("property")+"");
		data.put("author", d.getFieldValue("author") +"");
		data.put("commenturl", d.getFieldValue("commenturl") +"");
		data.put("source", d.getFieldValue("source") +"");
		data.put("site", d.getFieldValue("site") +"");
		data.put("carrier", d.getFieldValue("carrier") +"");
		data.put("country", d.getFieldValue("country") +"");
		data.put("body", d.getFieldValue("body") +"");
		data.put("score", d.getFieldValue("score")+"");
		data.put("channel", d.getFieldValue("channel")+"");
		
		// Stored as decimal text: a groupNum of 12 becomes "12", and a negative value keeps its
		// minus sign.
		data.put("groupnum", String.valueOf(groupNum));
		data.put("original", d.getFieldValue("original")+"");
		data.put("property", d.getFieldValue("property")+"");
		String catwords = "";
		if(d.getFieldValue("catwords") != null){
			ArrayList<Object> arrs_catwords = (ArrayList<Object>)d.getFieldValues("catwords");
			for(int k = 0; k < arrs_catwords.size(); k++){
				catwords = catwords.concat(arrs_catwords.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(catwords) && catwords.endsWith(",")){
			catwords = catwords.substring(0, catwords.length() - 1);
		}
		data.put("catwords", catwords.trim());
		
		String read = "";
		if(d.getFieldValue("read") != null){
			ArrayList<Object> arrs_read = (ArrayList<Object>)d.getFieldValues("read");
			for(int k = 0; k < arrs_read.size(); k++){
				read = read.concat(arrs_read.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(read) && read.endsWith(",")){
			read = read.substring(0, read.length() - 1);
		}
		data.put("read", read.trim());

		getRelated(d, data);
		getYuqing(d, data);
		getNegative(d, data);
		getPositive(d, data);
		
		// The summary takes the same 130-char body fallback as the plain list view, so body must
		// exist whenever summary is missing.
		if(d.getFieldValue("summary") == null){
			if(d.getFieldValue("body").toString().length() > 130){
				data.put("summary", d.getFieldValue("body").toString().substring(0, 130));
			}else{
				data.put("summary", d.getFieldValue("body").toString());
			}
		}else{
			data.put("summary", d.getFieldValue("summary").toString());
		}
		
		data.put("timestamp", formatter.format(d.getFieldValue("timestamp")));
		data.put("postdate", formatter.format(d.getFieldValue("postdate")));

		// detail passes through + "", so an absent detail field is stored as "null".
		data.put("detail", d.getFieldValue("detail")+"");
		
		return data;
	}

	// 获取带高亮的搜索列表中的相关信息
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getHLIndexFieldList(SolrDocument d, QueryResponse rsp) {
		// The highlighted list view takes title and body from the response's highlighting when a
		// snippet exists, and falls back to document fields when it does not. This view writes no
		// summary key; body carries the snippet or the summary text instead.
		HashMap<String, String> data = new HashMap<String, String>();
		 // id is kept because it is both a map value and the lookup key into the highlighting map.
		 // It is read with toString(), so a document without id throws here.
		 String id = d.getFieldValue("id").toString();
		data.put("id", id);
		
		data.put("source", d.getFieldValue("source") +"");
		data.put("site", d.getFieldValue("site") +"");
		data.put("carrier", d.getFieldValue("carrier") +"");
		data.put("country", d.getFieldValue("country") +"");
		data.put("author", d.getFieldValue("author") +"");
		data.put("commenturl", d.getFieldValue("commenturl") +"");
		
		String catwords = "";
		if(d.getFieldValue("catwords") != null){
			ArrayList<Object> arrs_catwords = (ArrayList<Object>)d.getFieldValues("catwords");
			for(int k = 0; k < arrs_catwords.size(); k++){
				catwords = catwords.concat(arrs_catwords.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(catwords) && catwords.endsWith(",")){
			catwords = catwords.substring(0, catwords.length() - 1);
		}
		data.put("catwords", catwords.trim());

		// url is required here too: toString() on a missing value throws NullPointerException.
		data.put("url", d.getFieldValue("url").toString());
		
		data.put("postdate", formatter.format(d.getFieldValue("postdate")));
		data.put("timestamp", formatter.format(d.getFieldValue("timestamp")));

		getRelated(d, data);
		getYuqing(d, data);
		getNegative(d, data);
		getPositive(d, data);
		
		data.put("hot", d.getFieldValue("hot")+"");
		data.put("clink", d.getFieldValue("clink")+"");
		data.put("reply", d.getFieldValue("reply")+"");	
		data.put("property", d.getFieldValue("property")+"");
		data.put("score", d.getFieldValue("score")+"");
		data.put("channel", d.getFieldValue("channel") +"");
		
		String read = "";
		if(d.getFieldValue("read") != null){
			ArrayList<Object> arrs_read = (ArrayList<Object>)d.getFieldValues("read");
			for(int k = 0; k < arrs_read.size(); k++){
				read = read.concat(arrs_read.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(read) && read.endsWith(",")){
			read = read.substring(0, read.length() - 1);
		}
		data.put("read", read.trim());
		
		// getHighlighting() maps document id to field name to snippet list. Each level is
		// null-checked in turn, so a response without highlighting, a document with no entry, or
		// an entry without title all fall through to the stored title. Only the first snippet is
		// used; any further fragments are ignored.
		if (rsp.getHighlighting() != null && 
				rsp.getHighlighting().get(id) != null
				&& rsp.getHighlighting().get(id).get("title") != null) {
			// 从返回高亮内容的数据结构中得到返回的高亮的字符串
			String title = rsp.getHighlighting().get(id).get("title")
					.get(0);
			data.put("title", title);
		}else{
			data.put("title", d.getFieldValue("title").toString());
		}
		// The body fallback is the stored summary, not the stored body. With no body snippet and
		// no summary, body becomes the string "null".
		if (rsp.getHighlighting() != null
				&& rsp.getHighlighting().get(id) != null
				&& rsp.getHighlighting().get(id).get("body") != null) {
			String body = rsp.getHighlighting().get(id).get("body")
					.get(0);
			data.put("body", body);
		}else{
			data.put("body", d.getFieldValue("summary") +"");
		}

		return data;
	}
	
	/**
	 * Matches the highlighted list view, with groupnum, original and detail added. Keys are
	 * written in a different order, which does not change the map's contents, because every key is
	 * put in once or overwritten with the same value.
	 */
	public HashMap<String, String> getHLIndexByGroupFieldList(SolrDocument d, QueryResponse rsp, long groupNum) {
		HashMap<String, String> data = new HashMap<String, String>();
		 String id = d.getFieldValue("id").toString();
		data.put("id", id);
		
		data.put("source", d.getFieldValue("source") +"");
		data.put("site", d.getFieldValue("site") +"");
		data.put("carrier", d.getFieldValue("carrier") +"");
		data.put("country", d.getFieldValue("country") +"");
		data.put("author", d.getFieldValue("author") +"");
		data.put("commenturl", d.getFieldValue("commenturl") +"");
		data.put("url", d.getFieldValue("url").toString());
		// Both date fields are formatted before any highlighting lookup, so a document missing
		// either throws before the highlighted title is read.
		data.put("postdate", formatter.format(d.getFieldValue("postdate")));
		data.put("timestamp", formatter.format(d.getFieldValue("timestamp")));
		
		// groupNum is written as its decimal text, for example 3 becomes "3", the same as in the
		// non-highlighted grouped view.
		data.put("groupnum", String.valueOf(groupNum));
		data.put("original", d.getFieldValue("original")+"");
		data.put("property", d.getFieldValue("property")+"");

		String catwords = "";
		if(d.getFieldValue("catwords") != null){
			ArrayList<Object> arrs_catwords = (ArrayList<Object>)d.getFieldValues("catwords");
			for(int k = 0; k < arrs_catwords.size(); k++){
				catwords = catwords.concat(arrs_catwords.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(catwords) && catwords.endsWith(",")){
			catwords = catwords.substring(0, catwords.length() - 1);
		}
		data.put("catwords", catwords.trim());
		
		getRelated(d, data);
		getYuqing(d, data);
		getNegative(d, data);
		getPositive(d, data);
		
		data.put("hot", d.getFieldValue("hot")+"");
		data.put("clink", d.getFieldValue("clink")+"");
		data.put("reply", d.getFieldValue("reply")+"");	
		data.put("score", d.getFieldValue("score")+"");
		data.put("channel", d.getFieldValue("channel") +"");
		
		String read = "";
		if(d.getFieldValue("read") != null){
			ArrayList<Object> arrs_read = (ArrayList<Object>)d.getFieldValues("read");
			for(int k = 0; k < arrs_read.size(); k++){
				read = read.concat(arrs_read.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(read) && read.endsWith(",")){
			read = read.substring(0, read.length() - 1);
		}
		data.put("read", read.trim());
		
		// The title comes from the first highlighted snippet when every level of the highlighting
		// map holds an entry for this id, otherwise from the stored title, which must then be
		// present.
		if (rsp.getHighlighting() != null && 
				rsp.getHighlighting().get(id) != null
				&& rsp.getHighlighting().get(id).get("title") != null) {
			// 从返回高亮内容的数据结构中得到返回的高亮的字符串
			String title = rsp.getHighlighting().get(id).get("title")
					.get(0);
			data.put("title", title);
		}else{
			data.put("title", d.getFieldValue("title").toString());
		}
		// As in the ungrouped highlighted view, a missing body snippet falls back to the stored
		// summary, or to the string "null" when there is no summary.
		if (rsp.getHighlighting() != null
				&& rsp.getHighlighting().get(id) != null
				&& rsp.getHighlighting().get(id).get("body") != null) {
			String body = rsp.getHighlighting().get(id).get("body")
					.get(0);
			data.put("body", body);
		}else{
			data.put("body", d.getFieldValue("summary") +"");
		}
		
		// detail is copied last, with + "", so it never throws and reads "null" when absent.
		data.put("detail", d.getFieldValue("detail")+"");

		return data;
	}

	// 获取相似搜索中的相关信息
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getMltFieldList(SolrDocument doc) {
		// The similar-document view requires id, title, url, score and body, since all five are
		// read with toString(). Unlike the list views, a document returned without a score value
		// throws here instead of storing "null".
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("id", doc.getFieldValue("id").toString());
		data.put("title", doc.getFieldValue("title").toString());
		
		data.put("source", doc.getFieldValue("source")+"");
		data.put("site", doc.getFieldValue("site")+"");	
		data.put("country", doc.getFieldValue("country")+"");	
		data.put("url", doc.getFieldValue("url").toString());
		data.put("carrier", doc.getFieldValue("carrier")+"");		
		data.put("score", doc.getFieldValue("score").toString());
		data.put("body", doc.getFieldValue("body").toString());
		
		// author is optional here; a missing author becomes "null".
		data.put("author", doc.getFieldValue("author")+"");

		String catwords = "";
		if(doc.getFieldValue("catwords") != null){
			ArrayList<Object> arrs_catwords = (ArrayList<Object>)doc.getFieldValues("catwords");
			for(int k = 0; k < arrs_catwords.size(); k++){
				catwords = catwords.concat(arrs_catwords.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(catwords) && catwords.endsWith(",")){
			catwords = catwords.substring(0, catwords.length() - 1);
		}
		data.put("catwords", catwords.trim());

		// Both date fields must be Date or Number values for the shared formatter.
		data.put("postdate", formatter.format(doc.getFieldValue("postdate")));
		data.put("timestamp", formatter.format(doc.getFieldValue("timestamp")));
		return data;
	}

	// 获取传播轨迹中的相关信息
	@SuppressWarnings("unchecked")
	public HashMap<String, String> getSpreadFieldList(SolrDocument doc) {
		// The spread trail view keeps the fewest fields: identity, source, author, site, url,
		// catwords and the two dates. id, title and url are read with toString() and must exist.
		// postdate is formatted as soon as it is read, so a missing postdate throws before site or
		// url are reached.
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("id", doc.getFieldValue("id").toString());
		data.put("title", doc.getFieldValue("title").toString());
		data.put("source", doc.getFieldValue("source") + "");
		data.put("author", doc.getFieldValue("author") + "");
		data.put("postdate", formatter.format(doc.getFieldValue("postdate")));
		
		data.put("site", doc.getFieldValue("site")+"");	
		data.put("url", doc.getFieldValue("url").toString());
		
		// catwords is joined the same way as in the other views, giving "" when absent.
		String catwords = "";
		if(doc.getFieldValue("catwords") != null){
			ArrayList<Object> arrs_catwords = (ArrayList<Object>)doc.getFieldValues("catwords");
			for(int k = 0; k < arrs_catwords.size(); k++){
				catwords = catwords.concat(arrs_catwords.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(catwords) && catwords.endsWith(",")){
			catwords = catwords.substring(0, catwords.length() - 1);
		}
		data.put("catwords", catwords.trim());
		
		data.put("postdate", formatter.format(doc.getFieldValue("postdate")));
		data.put("timestamp", formatter.format(doc.getFieldValue("timestamp")));
		
		return data;
	}
	
	/**
	 * Adds the related and refunnel joins, the scalar revalue, and the stopwords join to the
	 * caller's map. Returns nothing; the caller's map is the only output.
	 */
	@SuppressWarnings("unchecked")
	private void getRelated(SolrDocument d, HashMap<String, String> data) {
		String related = "";
		if(d.getFieldValue("related") != null){
			ArrayList<Object> arrs_related = (ArrayList<Object>)d.getFieldValues("related");
			for(int k = 0; k < arrs_related.size(); k++){
				related = related.concat(arrs_related.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(related) && related.endsWith(",")){
			related = related.substring(0, related.length() - 1);
		}
		// Even when related is absent, the key is written with "", so callers can rely on the key
		// existing.
		data.put("related", related.trim());

		String refunnel = "";
		if(d.getFieldValue("refunnel") != null){
			ArrayList<Object> arrs_refunnel = (ArrayList<Object>)d.getFieldValues("refunnel");
			for(int k = 0; k < arrs_refunnel.size(); k++){
				refunnel = refunnel.concat(arrs_refunnel.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(refunnel) && refunnel.endsWith(",")){
			refunnel = refunnel.substring(0, refunnel.length() - 1);
		}
		data.put("refunnel", refunnel.trim());
		// revalue is a single value, so it is appended as text; absent gives "null".
		data.put("revalue", d.getFieldValue("revalue") + "");

		// stopwords is joined like related; for example ["x"] builds "x," and is stored as "x".
		String stopwords = "";
		if(d.getFieldValue("stopwords") != null){
			ArrayList<Object> arrs_stopwords = (ArrayList<Object>)d.getFieldValues("stopwords");
			for(int k = 0; k < arrs_stopwords.size(); k++){
				stopwords = stopwords.concat(arrs_stopwords.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(stopwords) && stopwords.endsWith(",")){
			stopwords = stopwords.substring(0, stopwords.length() - 1);
		}
		data.put("stopwords", stopwords.trim());
	}
	
	/**
	 * Writes the yuqing and yqfunnel joins plus the scalar yqvalue. The pattern matches
	 * getRelated, so an absent list field gives "" and an absent yqvalue gives "null".
	 */
	@SuppressWarnings("unchecked")
	private void getYuqing(SolrDocument d, HashMap<String, String> data) {
		String yuqing = "";
		if(d.getFieldValue("yuqing") != null){
			ArrayList<Object> arrs_yuqing = (ArrayList<Object>)d.getFieldValues("yuqing");
			for(int k = 0; k < arrs_yuqing.size(); k++){
				yuqing = yuqing.concat(arrs_yuqing.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(yuqing) && yuqing.endsWith(",")){
			yuqing = yuqing.substring(0, yuqing.length() - 1);
		}
		data.put("yuqing", yuqing.trim());
		
		String yqfunnel = "";
		if(d.getFieldValue("yqfunnel") != null){
			ArrayList<Object> arrs_yqfunnel = (ArrayList<Object>)d.getFieldValues("yqfunnel");
			for(int k = 0; k < arrs_yqfunnel.size(); k++){
				yqfunnel = yqfunnel.concat(arrs_yqfunnel.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(yqfunnel) && yqfunnel.endsWith(",")){
			yqfunnel = yqfunnel.substring(0, yqfunnel.length() - 1);
		}
		data.put("yqfunnel", yqfunnel.trim());
		// yqvalue is stored as text; a number such as 0.5 becomes "0.5".
		data.put("yqvalue", d.getFieldValue("yqvalue") + "");
	}
	
	/**
	 * Writes the negative and ngfunnel joins plus the scalar ngvalue into the caller's map. Every
	 * key is always written, whether or not the document holds it.
	 */
	@SuppressWarnings("unchecked")
	private void getNegative(SolrDocument d, HashMap<String, String> data) {
		String negative = "";
		if(d.getFieldValue("negative") != null){
			ArrayList<Object> arrs_negative = (ArrayList<Object>)d.getFieldValues("negative");
			for(int k = 0; k < arrs_negative.size(); k++){
				negative = negative.concat(arrs_negative.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(negative) && negative.endsWith(",")){
			negative = negative.substring(0, negative.length() - 1);
		}
		data.put("negative", negative.trim());
		
		String ngfunnel = "";
		if(d.getFieldValue("ngfunnel") != null){
			ArrayList<Object> arrs_ngfunnel = (ArrayList<Object>)d.getFieldValues("ngfunnel");
			for(int k = 0; k < arrs_ngfunnel.size(); k++){
				ngfunnel = ngfunnel.concat(arrs_ngfunnel.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(ngfunnel) && ngfunnel.endsWith(",")){
			ngfunnel = ngfunnel.substring(0, ngfunnel.length() - 1);
		}
		data.put("ngfunnel", ngfunnel.trim());
		// ngvalue passes through + "", so callers must treat "null" as a missing value.
		data.put("ngvalue", d.getFieldValue("ngvalue") + "");
	}
	
	/**
	 * Writes the positive and psfunnel joins plus the scalar psvalue. It runs in the same five
	 * views as the negative helper, so those views always carry both sets of keys.
	 */
	@SuppressWarnings("unchecked")
	private void getPositive(SolrDocument d, HashMap<String, String> data) {
		String positive = "";
		if(d.getFieldValue("positive") != null){
			ArrayList<Object> arrs_positive = (ArrayList<Object>)d.getFieldValues("positive");
			for(int k = 0; k < arrs_positive.size(); k++){
				positive = positive.concat(arrs_positive.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(positive) && positive.endsWith(",")){
			positive = positive.substring(0, positive.length() - 1);
		}
		data.put("positive", positive.trim());
		
		String psfunnel = "";
		if(d.getFieldValue("psfunnel") != null){
			ArrayList<Object> arrs_psfunnel = (ArrayList<Object>)d.getFieldValues("psfunnel");
			for(int k = 0; k < arrs_psfunnel.size(); k++){
				psfunnel = psfunnel.concat(arrs_psfunnel.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(psfunnel) && psfunnel.endsWith(",")){
			psfunnel = psfunnel.substring(0, psfunnel.length() - 1);
		}
		data.put("psfunnel", psfunnel.trim());
		// psvalue is stored as text, or as "null" when absent.
		data.put("psvalue", d.getFieldValue("psvalue") + "");
	}

	/**
	 * Joins the three recat levels into recat1, recat2 and recat3. Each level is independent, so a
	 * document may have recat2 filled while recat1 is "".
	 */
	@SuppressWarnings("unchecked")
	private void getRecat(SolrDocument d, HashMap<String, String> data) {
		String recat1 = "";
		if(d.getFieldValue("recat1") != null){
			ArrayList<Object> arrs_recat1 = (ArrayList<Object>)d.getFieldValues("recat1");
			for(int k = 0; k < arrs_recat1.size(); k++){
				recat1 = recat1.concat(arrs_recat1.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(recat1) && recat1.endsWith(",")){
			recat1 = recat1.substring(0, recat1.length() - 1);
		}
		// The recat1 key is written even when the field is absent, holding "".
		data.put("recat1", recat1.trim());
		
		String recat2 = "";
		if(d.getFieldValue("recat2") != null){
			ArrayList<Object> arrs_recat2 = (ArrayList<Object>)d.getFieldValues("recat2");
			for(int k = 0; k < arrs_recat2.size(); k++){
				recat2 = recat2.concat(arrs_recat2.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(recat2) && recat2.endsWith(",")){
			recat2 = recat2.substring(0, recat2.length() - 1);
		}
		data.put("recat2", recat2.trim());
		
		String recat3 = "";
		if(d.getFieldValue("recat3") != null){
			ArrayList<Object> arrs_recat3 = (ArrayList<Object>)d.getFieldValues("recat3");
			for(int k = 0; k < arrs_recat3.size(); k++){
				recat3 = recat3.concat(arrs_recat3.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(recat3) && recat3.endsWith(",")){
			recat3 = recat3.substring(0, recat3.length() - 1);
		}
		data.put("recat3", recat3.trim());
	}

	/**
	 * Joins the three cat levels into cat1, cat2 and cat3. The detail view is its only caller.
	 */
	@SuppressWarnings("unchecked")
	private void getCat(SolrDocument d, HashMap<String, String> data) {

		String cat1 = "";
		if(d.getFieldValue("cat1") != null){
			ArrayList<Object> arrs_cat1 = (ArrayList<Object>)d.getFieldValues("cat1");
			for(int k = 0; k < arrs_cat1.size(); k++){
				cat1 = cat1.concat(arrs_cat1.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(cat1) && cat1.endsWith(",")){
			cat1 = cat1.substring(0, cat1.length() - 1);
		}
		// The cat1 key is always written, holding "" when the field is absent.
		data.put("cat1", cat1.trim());
		
		String cat2 = "";
		if(d.getFieldValue("cat2") != null){
			ArrayList<Object> arrs_cat2 = (ArrayList<Object>)d.getFieldValues("cat2");
			for(int k = 0; k < arrs_cat2.size(); k++){
				cat2 = cat2.concat(arrs_cat2.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(cat2) && cat2.endsWith(",")){
			cat2 = cat2.substring(0, cat2.length() - 1);
		}
		data.put("cat2", cat2.trim());
		
		String cat3 = "";
		if(d.getFieldValue("cat3") != null){
			ArrayList<Object> arrs_cat3 = (ArrayList<Object>)d.getFieldValues("cat3");
			for(int k = 0; k < arrs_cat3.size(); k++){
				cat3 = cat3.concat(arrs_cat3.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(cat3) && cat3.endsWith(",")){
			cat3 = cat3.substring(0, cat3.length() - 1);
		}
		data.put("cat3", cat3.trim());
	}

	/**
	 * Joins province, city and county, each into its own key. A document listing two provinces,
	 * for example, gets them as one comma-separated string under province.
	 */
	@SuppressWarnings("unchecked")
	private void getArea(SolrDocument d, HashMap<String, String> data) {
		
		String province = "";
		if(d.getFieldValue("province") != null){
			ArrayList<Object> arrs_province = (ArrayList<Object>)d.getFieldValues("province");
			for(int k = 0; k < arrs_province.size(); k++){
				province = province.concat(arrs_province.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(province) && province.endsWith(",")){
			province = province.substring(0, province.length() - 1);
		}
		// The province key is always written, holding "" when the field is absent.
		data.put("province", province.trim());
		
		String city = "";
		if(d.getFieldValue("city") != null){
			ArrayList<Object> arrs_city = (ArrayList<Object>)d.getFieldValues("city");
			for(int k = 0; k < arrs_city.size(); k++){
				city = city.concat(arrs_city.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(city) && city.endsWith(",")){
			city = city.substring(0, city.length() - 1);
		}
		data.put("city", city.trim());
		
		String county = "";
		if(d.getFieldValue("county") != null){
			ArrayList<Object> arrs_county = (ArrayList<Object>)d.getFieldValues("county");
			for(int k = 0; k < arrs_county.size(); k++){
				county = county.concat(arrs_county.get(k).toString()).concat(",");
			}
		}
		if(!"".equals(county) && county.endsWith(",")){
			county = county.substring(0, county.length() - 1);
		}
		// county is the last key this helper adds; like province and city it is written even when
		// the field is absent.
		data.put("county", county.trim());
	}

}
