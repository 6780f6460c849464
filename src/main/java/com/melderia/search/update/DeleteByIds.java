/*
 * Deletes many Solr documents in one request, using an id query that ORs the escaped ids, and can
 * commit afterwards. It returns true only when the delete was sent, and false for a null or empty
 * array or on a Solr or I/O error.
 */
package com.melderia.search.update;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.util.ClientUtils;

public class DeleteByIds {

  private static final Logger LOGGER = Logger.getLogger(DeleteByIds.class);

  public boolean delete(String[] ids, SolrServer solrServer, boolean bCommit) {
    try {
      String queryStr = "id:";
      if(ids != null && ids.length > 0){
        // 拼写获取查询条件
        queryStr = queryStr.concat("(");
        for (String id : ids) {
          // Each id is escaped so that special characters match literally; for ids a and b:c the
          // query grows to id:(a OR b\:c OR .
          queryStr = queryStr.concat(ClientUtils.escapeQueryChars(id)).concat(" OR ");
        }
        if(queryStr.endsWith(" OR ")){
          // Removes the last " OR " (four characters), so the closing parenthesis gives id:(a OR
          // b\:c).
          queryStr = queryStr.substring(0, queryStr.length()-4);
        }
        queryStr = queryStr.concat(")");
        
        // 删除
        solrServer.deleteByQuery(queryStr);
        
        if (bCommit) {
          solrServer.commit();
        }
        return true;
      }else{
        // A null or empty array sends nothing to Solr and falls through to return false.
        LOGGER.error("ids is not be null!");
      }
    } catch (SolrServerException e) {
      LOGGER.error("SolrServerException in DeleteByIds.delete :", e);
      return false;
    } catch (IOException e) {
      LOGGER.error("IOException in DeleteByIds.delete :", e);
      return false;
    }
    return false;
  }

}
