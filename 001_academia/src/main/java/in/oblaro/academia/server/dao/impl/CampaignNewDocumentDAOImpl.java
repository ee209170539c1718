/*
 * Repository bean for CampaignNewDocument that adds no queries; its operations come from
 * GenericDAOImpl, which the constructor binds to the entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CampaignNewDocumentDAO;
import in.oblaro.academia.server.entity.CampaignNewDocument;

import org.springframework.stereotype.Repository;

@Repository("campaignNewDocumentDAO")
public class CampaignNewDocumentDAOImpl extends GenericDAOImpl<CampaignNewDocument, Long>
        implements CampaignNewDocumentDAO {

	public CampaignNewDocumentDAOImpl() {
		super(CampaignNewDocument.class);
	}
}
