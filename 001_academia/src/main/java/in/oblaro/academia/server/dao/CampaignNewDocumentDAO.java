/*
 * Data access for CampaignNewDocument entities keyed by Long, adding nothing to GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CampaignNewDocument;

public interface CampaignNewDocumentDAO extends GenericDAO<CampaignNewDocument, Long>
{

}
