/*
 * Deletes one Solr document by id, optionally commits, and returns whether this succeeded, logging
 * any error.
 */
package com.melderia.search.update;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.apache.solr.client.solrj.SolrServer;
import org.apache.solr.client.solrj.SolrServerException;

public class DeleteById {

  private static final Logger LOGGER = Logger.getLogger(DeleteById.class);

  public boolean delete(String id, SolrServer solrServer, boolean bCommit) {
    try {
      solrServer.deleteById(id);
      // Without a commit here, the deletion waits for some later commit before searches see it.
      if (bCommit) {
        solrServer.commit();
      }
      return true;
    } catch (SolrServerException e) {
      LOGGER.error("SolrServerException in DeleteById.delete :", e);
      // A failure of either the delete or the commit ends here.
      return false;
    } catch (IOException e) {
      LOGGER.error("IOException in DeleteById.delete :", e);
      return false;
    }
  }

}
