/*
 * Collects search filters through setters and, on each call to getQueryStr, turns them into one
 * query string in Lucene-style syntax. The setters only store values. getQueryStr reads every
 * field, starts from a match-all base or the raw query, and appends one AND-joined clause for each
 * filter that is set, in a fixed order that does not depend on the order of setter calls. Single
 * values become (field:value) and arrays become field:(a OR b). Keyword filters target title, body
 * or both, depending on two flags. Dates are rendered through two UTC formatters held by each
 * instance.
 */
package com.melderia.search.fielditem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Instances are mutable and nothing is validated. Every value is pasted verbatim into the output,
 * so callers must pass text that is already valid query syntax, including any quoting or escaping
 * a value needs. A null field means no filter for that field.
 */
public class QueryString {
	/**
	 * Most filters come in pairs: a single value and an array for the same field name, such as
	 * author and authors. When both are set, both clauses are appended and joined by AND, so a
	 * document must match the single value and also one of the array values.
	 */
	private String id;
	private String author;
	private String[] authors;
	private String postip;
	private String media;
	private String[] medias;
	private String carrier;
	private String[] carriers;
	private String site;
	private String[] sites;
	private String channel;
	private String[] channels;
	private String domain;
	private String[] domains;
	private String source;
	private String[] sources;
	private String country;
	private String[] countrys;
	private String province;
	private String[] provinces;
	private String city;
	private String[] citys;
	private String county;
	private String[] countys;
	private String spiderid;
	private String recat1;
	private String[] recat1s;
	/**
	 * The AND variants of the recat arrays join their values with AND inside one field group, so
	 * every listed value must be present in that field. recat1s, by contrast, accepts any one of
	 * its values.
	 */
	private String[] recat1sAND;
	private String recat2;
	private String[] recat2s;
	private String[] recat2sAND;
	private String recat3;
	private String[] recat3s;
	private String[] recat3sAND;
	private String cat1;
	private String[] cat1s;
	private String cat2;
	private String[] cat2s;
	private String cat3;
	private String[] cat3s;
	private String related;
	private String[] relateds;
	private String refunnel;
	private String[] refunnels;
	private String yuqing;
	private String[] yuqings;
	private String yqfunnel;
	private String[] yqfunnels;
	private String positive;
	private String[] positives;
	private String psfunnel;
	private String[] psfunnels;
	private String negative;
	private String[] negatives;
	private String ngfunnel;
	private String[] ngfunnels;
	private String original;
	private String property;
	private String read;
	/**
	 * noRead filters on the same read field as read, but through a negated clause that excludes
	 * matching documents; setting both appends both clauses.
	 */
	private String noRead;
	/**
	 * del is only ever used negated: a set value removes matching documents rather than selecting
	 * them.
	 */
	private String del;
	private String topic;
	private String[] topics;
	/**
	 * queryStr is raw query text. It replaces the match-all base *:* rather than being ANDed with
	 * it, and it is wrapped in parentheses so its own operators stay grouped.
	 */
	private String queryStr;
	/**
	 * Each of the three query arrays holds raw subqueries that are wrapped in parentheses one by
	 * one. queryANDArray needs all of them to match, queryORArray at least one, and queryNOArray
	 * excludes each one.
	 */
	private String[] queryANDArray;
	private String[] queryNOArray;
	private String[] queryORArray;
	/**
	 * The caller does not bind keyword and its three arrays to a field; getQueryStr applies them
	 * to title, body or both, as chosen by the title and body flags.
	 */
	private String keyword;
	private String[] keywordAND;
	private String[] keywordOR;
	private String[] keywordNO;
	/**
	 * Either date may be null on its own, which leaves that end of the postdate range open.
	 */
	private Date startDate;
	private Date endDate;
	/**
	 * title takes precedence over body. When both are true, only title is searched; when both are
	 * false, title and body are searched together with OR.
	 */
	private boolean title;
	private boolean body;
	/**
	 * The millisecond part is quoted literal text, not a pattern letter, so start bounds always
	 * print .000 and end bounds .999. As a result the range covers the full second of each date.
	 */
	private SimpleDateFormat startFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'");
	/**
	 * Example: an end date of 10:15:30.400 UTC prints as 10:15:30.999Z, so documents posted later
	 * in that same second still fall inside the inclusive range.
	 */
	private SimpleDateFormat endFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.999'Z'");
	{
		// Both patterns print a literal Z, so the formatters are pinned to UTC. With the JVM
		// default zone, the printed times would be local time yet labelled as UTC.
		startFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		endFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	/**
	 * Builds the query string from all filters that have been set.
	 */
	public String getQueryStr(){
		// Every call rebuilds the string from the fields and changes none of them, so repeated
		// calls give the same result until a setter runs. The base *:* matches everything, so with
		// no filters set the result is just *:*, and every later clause can be appended with a
		// leading AND.
		String queryString = "*:*";
		// Only null skips this step. The raw text replaces the base instead of joining it; for
		// example, queryStr a OR b gives (a OR b).
		if(queryStr != null){
			queryString = "(" + queryStr + ")";
		}
		// Each non-empty entry is wrapped in parentheses and followed by " AND ", and the final
		// five characters are then cut to remove the trailing separator. Example: {"x", null, "y"}
		// builds ((x) AND (y) AND and becomes ((x) AND (y)).
		if(queryANDArray != null){
			String str = "(";
			for(String s: queryANDArray){
				if(s != null && !"".equals(s)){
					str = str.concat("(").concat(s).concat(") AND ");
				}
			}
			// If every entry was null or empty, the buffer is still just "(", and no clause is
			// appended at all.
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 5).concat(")");
				queryString = queryString + " AND " + str;
			}
		}
		// Negations are appended without an outer group: {"x", "y"} yields AND !(x) AND !(y),
		// which excludes documents that match either subquery.
		if(queryNOArray != null){
			String str = "";
			for(String s: queryNOArray){
				if(s != null && !"".equals(s)){
					str = str.concat("!(").concat(s).concat(") AND ");
				}
			}
			if(!"".equals(str)){
				str = str.substring(0, str.length() - 5);
				queryString = queryString + " AND " + str;
			}
		}
		// This uses the same pattern as the AND array but with " OR ", so four characters are
		// trimmed: {"x", "y"} becomes ((x) OR (y)).
		if(queryORArray != null){
			String str = "(";
			for(String s: queryORArray){
				if(s != null && !"".equals(s)){
					str = str.concat("(").concat(s).concat(") OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + str;
			}
		}
		// Single-value filters are checked only for null, so an empty string still produces a
		// clause.
		if(id != null){
			queryString = queryString.concat(" AND (id:" + id + ")");
		}
		if(author != null){
			queryString = queryString.concat(" AND (author:" + author + ")");
		}
		// Array filters put the field name outside one group of values: authors {"a", "b"} appends
		// AND author:(a OR b). Null and empty entries are skipped, and an array with no usable
		// entries adds nothing.
		if(authors != null){
			String str = "(";
			for(String s: authors){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "author:" + str;
			}
		}
		if(postip != null){
			queryString = queryString.concat(" AND (postip:" + postip + ")");
		}
		if(media != null){
			queryString = queryString.concat(" AND (media:" + media + ")");
		}
		if(medias != null){
			String str = "(";
			for(String s: medias){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "media:" + str;
			}
		}
		if(site != null){
			queryString = queryString.concat(" AND (site:" + site + ")");
		}
		if(sites != null){
			String str = "(";
			for(String s: sites){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "site:" + str;
			}
		}
		if(channel != null){
			queryString = queryString.concat(" AND (channel:" + channel + ")");
		}
		if(channels != null){
			String str = "(";
			for(String s: channels){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "channel:" + str;
			}
		}
		if(domain != null){
			queryString = queryString.concat(" AND (domain:" + domain + ")");
		}
		if(domains != null){
			String str = "(";
			for(String s: domains){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "domain:" + str;
			}
		}
		if(country != null){
			queryString = queryString.concat(" AND (country:" + country + ")");
		}
		if(countrys != null){
			String str = "(";
			for(String s: countrys){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "country:" + str;
			}
		}
		if(province != null){
			queryString = queryString.concat(" AND (province:" + province + ")");
		}
		if(provinces != null){
			String str = "(";
			for(String s: provinces){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "province:" + str;
			}
		}
		if(city != null){
			queryString = queryString.concat(" AND (city:" + city + ")");
		}
		if(citys != null){
			String str = "(";
			for(String s: citys){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "city:" + str;
			}
		}
		if(county != null){
			queryString = queryString.concat(" AND (county:" + county + ")");
		}
		if(countys != null){
			String str = "(";
			for(String s: countys){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "county:" + str;
			}
		}
		if(spiderid != null){
			queryString = queryString.concat(" AND (spiderid:" + spiderid + ")");
		}
		if(recat1 != null){
			queryString = queryString.concat(" AND (recat1:" + recat1 + ")");
		}
		if(recat1s != null){
			String str = "(";
			for(String s: recat1s){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "recat1:" + str;
			}
		}
		// Values are joined with AND inside the recat1 group, so a document must carry every
		// listed value. This clause is also ANDed with any recat1 and recat1s clauses built above.
		if(recat1sAND != null){
			String str = "(";
			for(String s: recat1sAND){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" AND ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "recat1:" + str;
			}
		}
		if(recat2 != null){
			queryString = queryString.concat(" AND (recat2:" + recat2 + ")");
		}
		if(recat2s != null){
			String str = "(";
			for(String s: recat2s){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "recat2:" + str;
			}
		}
		if(recat2sAND != null){
			String str = "(";
			for(String s: recat2sAND){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" AND ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "recat2:" + str;
			}
		}
		if(recat3 != null){
			queryString = queryString.concat(" AND (recat3:" + recat3 + ")");
		}
		if(recat3s != null){
			String str = "(";
			for(String s: recat3s){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "recat3:" + str;
			}
		}
		if(recat3sAND != null){
			String str = "(";
			for(String s: recat3sAND){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" AND ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "recat3:" + str;
			}
		}
		if(cat1 != null){
			queryString = queryString.concat(" AND (cat1:" + cat1 + ")");
		}
		if(cat1s != null){
			String str = "(";
			for(String s: cat1s){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "cat1:" + str;
			}
		}
		if(cat2 != null){
			queryString = queryString.concat(" AND (cat2:" + cat2 + ")");
		}
		if(cat2s != null){
			String str = "(";
			for(String s: cat2s){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "cat2:" + str;
			}
		}
		if(cat3 != null){
			queryString = queryString.concat(" AND (cat3:" + cat3 + ")");
		}
		if(cat3s != null){
			String str = "(";
			for(String s: cat3s){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "cat3:" + str;
			}
		}
		if(related != null){
			queryString = queryString.concat(" AND (related:" + related + ")");
		}
		if(relateds != null){
			String str = "(";
			for(String s: relateds){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "related:" + str;
			}
		}
		if(refunnel != null){
			queryString = queryString.concat(" AND (refunnel:" + refunnel + ")");
		}
		if(refunnels != null){
			String str = "(";
			for(String s: refunnels){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "refunnel:" + str;
			}
		}
		if(yuqing != null){
			queryString = queryString.concat(" AND (yuqing:" + yuqing + ")");
		}
		if(yuqings != null){
			String str = "(";
			for(String s: yuqings){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "yuqing:" + str;
			}
		}
		if(yqfunnel != null){
			queryString = queryString.concat(" AND (yqfunnel:" + yqfunnel + ")");
		}
		if(yqfunnels != null){
			String str = "(";
			for(String s: yqfunnels){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "yqfunnel:" + str;
			}
		}
		if(positive != null){
			queryString = queryString.concat(" AND (positive:" + positive + ")");
		}
		if(positives != null){
			String str = "(";
			for(String s: positives){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "positive:" + str;
			}
		}
		if(psfunnel != null){
			queryString = queryString.concat(" AND (psfunnel:" + psfunnel + ")");
		}
		if(psfunnels != null){
			String str = "(";
			for(String s: psfunnels){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "psfunnel:" + str;
			}
		}
		if(negative != null){
			queryString = queryString.concat(" AND (negative:" + negative + ")");
		}
		if(negatives != null){
			String str = "(";
			for(String s: negatives){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "negative:" + str;
			}
		}
		if(ngfunnel != null){
			queryString = queryString.concat(" AND (ngfunnel:" + ngfunnel + ")");
		}
		if(ngfunnels != null){
			String str = "(";
			for(String s: ngfunnels){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "ngfunnel:" + str;
			}
		}
		// original, property and read have no array form here, so each takes one value. Because it
		// is inserted verbatim, that value may itself be a grouped expression such as (a OR b).
		if(original != null){
			queryString = queryString.concat(" AND (original:" + original + ")");
		}
		if(property != null){
			queryString = queryString.concat(" AND (property:" + property + ")");
		}
		if(read != null){
			queryString = queryString.concat(" AND (read:" + read + ")");
		}
		// noRead negates a read match, so it excludes documents instead of selecting them, even
		// though it uses the read field.
		if(noRead != null){
			queryString = queryString.concat(" AND !(read:" + noRead + ")");
		}
		// del is always negated: setting it removes the documents whose del field matches the
		// value.
		if(del != null){
			queryString = queryString.concat(" AND !(del:" + del + ")");
		}
		if(topic != null){
			queryString = queryString.concat(" AND (topic:" + topic + ")");
		}
		if(topics != null){
			String str = "(";
			for(String s: topics){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "topic:" + str;
			}
		}
		// Unlike the other single filters, keyword is also skipped when it is empty. The flags
		// choose the field: title wins over body, and with neither flag set, keyword k becomes
		// ((title:k) OR (body:k)).
		if(keyword!= null && !"".equals(keyword)){
			if(title){
				queryString = queryString + " AND (title:" + keyword + ")";
			}else if(body){
				queryString = queryString + " AND (body:" + keyword + ")";
			}else{
				queryString = queryString + " AND ((title:" + keyword + ") OR (body:" + keyword + "))";
			}
		}
		// Terms are AND-joined and trimmed by five characters before the field is chosen. So {"p",
		// "q"} with both flags false appends ((title:(p AND q)) OR (body:(p AND q))), and all
		// terms must appear within the same field.
		if(keywordAND != null){
			String str = "(";
			for(String s: keywordAND){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" AND ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 5).concat(")");
				if(title){
					queryString = queryString + " AND (title:" + str + ")";
				}else if(body){
					queryString = queryString + " AND (body:" + str + ")";
				}else{
					queryString = queryString + " AND ((title:" + str + ") OR (body:" + str + "))";
				}
			}
		}
		// This uses the same field choice as the AND list; any one term in the chosen field or
		// fields is enough.
		if(keywordOR != null){
			String str = "(";
			for(String s: keywordOR){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				if(title){
					queryString = queryString + " AND (title:" + str + ")";
				}else if(body){
					queryString = queryString + " AND (body:" + str + ")";
				}else{
					queryString = queryString + " AND ((title:" + str + ") OR (body:" + str + "))";
				}
			}
		}
		// The excluded terms are first OR-joined and then negated as a whole. So {"p", "q"} with
		// title set appends !(title:(p OR q)), which removes any document whose title holds either
		// term.
		if(keywordNO != null){
			String str = "(";
			for(String s: keywordNO){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				if(title){
					queryString = queryString + " AND !(title:" + str + ")";
				
				}else if(body){
					queryString = queryString + " AND !(body:" + str + ")";
				}else{
					queryString = queryString + " AND !((title:" + str + ") OR (body:" + str + "))";
				}
			}
		}
		// carrier and source clauses come after the keyword clauses. Clause order does not change
		// which documents match, because all clauses are ANDed.
		if(carrier != null){
			queryString = queryString.concat(" AND (carrier:" + carrier + ")");
		}
		if(carriers != null){
			String str = "(";
			for(String s: carriers){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "carrier:" + str;
			}
		}
		if(source != null){
			queryString = queryString.concat(" AND (source:" + source + ")");
		}
		if(sources != null){
			String str = "(";
			for(String s: sources){
				if(s != null && !"".equals(s)){
					str = str.concat(s).concat(" OR ");
				}
			}
			if(!"(".equals(str)){
				str = str.substring(0, str.length() - 4).concat(")");
				queryString = queryString + " AND " + "source:" + str;
			}
		}
		// Both bounds use square brackets, so the range is inclusive at each end. With only one
		// date set, the other side becomes * and stays open; for example, a start date alone gives
		// postdate:[start.000Z TO *].
		if(startDate != null && endDate != null){
			queryString = queryString.concat(" AND (postdate:[" + startFormat.format(startDate) + " TO " + endFormat.format(endDate) + "])");
		}else if(startDate != null){
			queryString = queryString.concat(" AND (postdate:[" + startFormat.format(startDate) + " TO *])");
		}else if(endDate != null){
			queryString = queryString.concat(" AND (postdate:[* TO " + endFormat.format(endDate) + "])");
		}
		return queryString;
	}

	/**
	 * @param queryStr the queryStr to set
	 */
	public void setQueryStr(String queryStr) {
		// Passing null brings back the match-all base on the next getQueryStr call.
		this.queryStr = queryStr;
	}
	/**
	 * @param queryANDArray the queryANDArray to set
	 */
	public void setQueryANDArray(String[] queryANDArray) {
		// The array is stored by reference, not copied, so later changes the caller makes to it
		// show up in the next getQueryStr result. The same holds for every array setter in this
		// class.
		this.queryANDArray = queryANDArray;
	}
	/**
	 * @param queryORArray the queryORArray to set
	 */
	public void setQueryORArray(String[] queryORArray) {
		this.queryORArray = queryORArray;
	}
	/**
	 * @param queryNOArray the queryNOArray to set
	 */
	public void setQueryNOArray(String[] queryNOArray) {
		// Each entry becomes its own negated clause; null or empty entries are ignored.
		this.queryNOArray = queryNOArray;
	}
	/**
	 * @param keyword the keyword to set
	 */
	public void setKeyword(String keyword) {
		// An empty string here adds no clause, unlike the other single-value setters.
		this.keyword = keyword;
	}
	/**
	 * @param keywordAND the keywordAND to set
	 */
	public void setKeywordAND(String[] keywordAND) {
		this.keywordAND = keywordAND;
	}
	/**
	 * @param keywordOR the keywordOR to set
	 */
	public void setKeywordOR(String[] keywordOR) {
		this.keywordOR = keywordOR;
	}
	/**
	 * @param keywordNO the keywordNO to set
	 */
	public void setKeywordNO(String[] keywordNO) {
		// These terms are excluded, not required. They apply to whichever fields the title and
		// body flags select when getQueryStr runs.
		this.keywordNO = keywordNO;
	}
	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		// The Date is kept by reference and formatted only inside getQueryStr. So a change to the
		// same Date object before that call is reflected in the range.
		this.startDate = startDate;
	}
	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}
	/**
	 * @param title the title to set
	 */
	public void setTitle(boolean title) {
		// Setting title to true also overrides body, since getQueryStr tests title first.
		this.title = title;
	}
	/**
	 * @param body the body to set
	 */
	public void setBody(boolean body) {
		// body takes effect only while title is false.
		this.body = body;
	}

	/**
	 * @param carrier the carrier to set
	 */
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	/**
	 * @param carriers the carriers to set
	 */
	public void setCarriers(String[] carriers) {
		this.carriers = carriers;
	}

	/**
	 * @param source the source to set
	 */
	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * @param sources the sources to set
	 */
	public void setSources(String[] sources) {
		this.sources = sources;
	}

	/**
	 * @param read the read to set
	 */
	public void setRead(String read) {
		this.read = read;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @param author the author to set
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @param authors the authors to set
	 */
	public void setAuthors(String[] authors) {
		this.authors = authors;
	}

	/**
	 * @param postip the postip to set
	 */
	public void setPostip(String postip) {
		this.postip = postip;
	}

	/**
	 * @param media the media to set
	 */
	public void setMedia(String media) {
		this.media = media;
	}

	/**
	 * @param medias the medias to set
	 */
	public void setMedias(String[] medias) {
		this.medias = medias;
	}

	/**
	 * @param site the site to set
	 */
	public void setSite(String site) {
		this.site = site;
	}

	/**
	 * @param sites the sites to set
	 */
	public void setSites(String[] sites) {
		this.sites = sites;
	}

	/**
	 * @param channel the channel to set
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * @param channels the channels to set
	 */
	public void setChannels(String[] channels) {
		this.channels = channels;
	}

	/**
	 * @param domain the domain to set
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * @param domains the domains to set
	 */
	public void setDomains(String[] domains) {
		this.domains = domains;
	}

	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @param countrys the countrys to set
	 */
	public void setCountrys(String[] countrys) {
		this.countrys = countrys;
	}

	/**
	 * @param province the province to set
	 */
	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * @param provinces the provinces to set
	 */
	public void setProvinces(String[] provinces) {
		this.provinces = provinces;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @param citys the citys to set
	 */
	public void setCitys(String[] citys) {
		this.citys = citys;
	}

	/**
	 * @param county the county to set
	 */
	public void setCounty(String county) {
		this.county = county;
	}

	/**
	 * @param countys the countys to set
	 */
	public void setCountys(String[] countys) {
		this.countys = countys;
	}

	/**
	 * @param spiderid the spiderid to set
	 */
	public void setSpiderid(String spiderid) {
		this.spiderid = spiderid;
	}

	/**
	 * @param recat1 the recat1 to set
	 */
	public void setRecat1(String recat1) {
		this.recat1 = recat1;
	}

	/**
	 * @param recat1s the recat1s to set
	 */
	public void setRecat1s(String[] recat1s) {
		this.recat1s = recat1s;
	}

	/**
	 * @param recat2 the recat2 to set
	 */
	public void setRecat2(String recat2) {
		this.recat2 = recat2;
	}

	/**
	 * @param recat2s the recat2s to set
	 */
	public void setRecat2s(String[] recat2s) {
		this.recat2s = recat2s;
	}

	/**
	 * @param recat3 the recat3 to set
	 */
	public void setRecat3(String recat3) {
		this.recat3 = recat3;
	}

	/**
	 * @param recat3s the recat3s to set
	 */
	public void setRecat3s(String[] recat3s) {
		this.recat3s = recat3s;
	}

	/**
	 * @param cat1 the cat1 to set
	 */
	public void setCat1(String cat1) {
		this.cat1 = cat1;
	}

	/**
	 * @param cat1s the cat1s to set
	 */
	public void setCat1s(String[] cat1s) {
		this.cat1s = cat1s;
	}

	/**
	 * @param cat2 the cat2 to set
	 */
	public void setCat2(String cat2) {
		this.cat2 = cat2;
	}

	/**
	 * @param cat2s the cat2s to set
	 */
	public void setCat2s(String[] cat2s) {
		this.cat2s = cat2s;
	}

	/**
	 * @param cat3 the cat3 to set
	 */
	public void setCat3(String cat3) {
		this.cat3 = cat3;
	}

	/**
	 * @param cat3s the cat3s to set
	 */
	public void setCat3s(String[] cat3s) {
		this.cat3s = cat3s;
	}

	/**
	 * @param related the related to set
	 */
	public void setRelated(String related) {
		this.related = related;
	}

	/**
	 * @param relateds the relateds to set
	 */
	public void setRelateds(String[] relateds) {
		this.relateds = relateds;
	}

	/**
	 * @param refunnel the refunnel to set
	 */
	public void setRefunnel(String refunnel) {
		this.refunnel = refunnel;
	}

	/**
	 * @param refunnels the refunnels to set
	 */
	public void setRefunnels(String[] refunnels) {
		this.refunnels = refunnels;
	}

	/**
	 * @param yuqing the yuqing to set
	 */
	public void setYuqing(String yuqing) {
		this.yuqing = yuqing;
	}

	/**
	 * @param yuqings the yuqings to set
	 */
	public void setYuqings(String[] yuqings) {
		this.yuqings = yuqings;
	}

	/**
	 * @param yqfunnel the yqfunnel to set
	 */
	public void setYqfunnel(String yqfunnel) {
		this.yqfunnel = yqfunnel;
	}

	/**
	 * @param yqfunnels the yqfunnels to set
	 */
	public void setYqfunnels(String[] yqfunnels) {
		this.yqfunnels = yqfunnels;
	}

	/**
	 * @param positive the positive to set
	 */
	public void setPositive(String positive) {
		this.positive = positive;
	}

	/**
	 * @param positives the positives to set
	 */
	public void setPositives(String[] positives) {
		this.positives = positives;
	}

	/**
	 * @param psfunnel the psfunnel to set
	 */
	public void setPsfunnel(String psfunnel) {
		this.psfunnel = psfunnel;
	}

	/**
	 * @param psfunnels the psfunnels to set
	 */
	public void setPsfunnels(String[] psfunnels) {
		this.psfunnels = psfunnels;
	}

	/**
	 * @param negative the negative to set
	 */
	public void setNegative(String negative) {
		this.negative = negative;
	}

	/**
	 * @param negatives the negatives to set
	 */
	public void setNegatives(String[] negatives) {
		this.negatives = negatives;
	}

	/**
	 * @param ngfunnel the ngfunnel to set
	 */
	public void setNgfunnel(String ngfunnel) {
		this.ngfunnel = ngfunnel;
	}

	/**
	 * @param ngfunnels the ngfunnels to set
	 */
	public void setNgfunnels(String[] ngfunnels) {
		this.ngfunnels = ngfunnels;
	}

	/**
	 * @param original the original to set
	 */
	public void setOriginal(String original) {
		this.original = original;
	}

	/**
	 * @param property the property to set
	 */
	public void setProperty(String property) {
		this.property = property;
	}

	/**
	 * @param topic the topic to set
	 */
	public void setTopic(String topic) {
		this.topic = topic;
	}

	/**
	 * @param topics the topics to set
	 */
	public void setTopics(String[] topics) {
		this.topics = topics;
	}

	/**
	 * @param noRead the noRead to set
	 */
	public void setNoRead(String noRead) {
		// getQueryStr puts this value into a negated read clause.
		this.noRead = noRead;
	}

	/**
	 * @param del the del to set
	 */
	public void setDel(String del) {
		// getQueryStr turns this value into an exclusion.
		this.del = del;
	}

	/**
	 * @param recat1sAND the recat1sAND to set
	 */
	public void setRecat1sAND(String[] recat1sAND) {
		// Unlike setRecat1s, whose values are OR-joined, all of these values must match.
		this.recat1sAND = recat1sAND;
	}

	/**
	 * @param recat2sAND the recat2sAND to set
	 */
	public void setRecat2sAND(String[] recat2sAND) {
		this.recat2sAND = recat2sAND;
	}

	/**
	 * @param recat3sAND the recat3sAND to set
	 */
	public void setRecat3sAND(String[] recat3sAND) {
		this.recat3sAND = recat3sAND;
	}
}
