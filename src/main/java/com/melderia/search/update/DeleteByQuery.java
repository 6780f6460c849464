/*
 * Deletes every Solr document that matches the query string given by the caller, and can commit
 * afterwards; it returns true only when the delete, and the commit if asked for, went through.
 */
package com.melderia.search.update;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;

public class DeleteByQuery {

  private static final Logger LOGGER = Logger.getLogger(DeleteByQuery.class);

  public boolean delete(String queryStr, SolrServer solrServer, boolean bCommit) {
    try {
      // A null or empty query is rejected before it reaches Solr and ends in false.
      if (queryStr != null && !"".equals(queryStr)) {
        solrServer.deleteByQuery(queryStr);

        if (bCommit) {
          solrServer.commit();
        }
        return true;
      } else {
        LOGGER.error("queryStr is not be null!");
      }
    } catch (SolrServerException e) {
      LOGGER.error("SolrServerException in DeleteByQuery.delete :", e);
      return false;
    } catch (IOException e) {
      LOGGER.error("IOException in DeleteByQuery.delete :", e);
      return false;
    }
    return false;
  }

}
