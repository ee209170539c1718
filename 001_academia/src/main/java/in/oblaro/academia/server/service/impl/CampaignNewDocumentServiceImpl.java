/*
 * Registers a service for CampaignNewDocument entities whose only own logic is to hand its DAO to
 * GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CampaignNewDocumentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CampaignNewDocument;
import in.oblaro.academia.server.service.CampaignNewDocumentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("campaignNewDocumentService")
public class CampaignNewDocumentServiceImpl extends GenericServiceImpl<CampaignNewDocument> implements CampaignNewDocumentService {

	
	@Autowired
	@Qualifier("campaignNewDocumentDAO")
	private CampaignNewDocumentDAO campaignNewDocumentDAO;
	
	/**
	 * The DAO is selected by the qualifier name campaignNewDocumentDAO and handles
	 * CampaignNewDocument entities with Long ids.
	 */
	@Override
	public GenericDAO<CampaignNewDocument, Long> getBaseDAO() {
		return campaignNewDocumentDAO;
	}
	
	CampaignNewDocumentServiceImpl() {

	}
}
