/*
 * Exposes campaign school contact details through the generic parent's operations, adding none of
 * its own and supplying the injected DAO via getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CampaignSchoolContactDetailsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CampaignSchoolContactDetails;
import in.oblaro.academia.server.service.CampaignSchoolContactDetailsService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("campaignSchoolContactDetailsService")
public class CampaignSchoolContactDetailsServiceImpl extends GenericServiceImpl<CampaignSchoolContactDetails> implements CampaignSchoolContactDetailsService{
	
	@Autowired
	private CampaignSchoolContactDetailsDAO campaignSchoolContactDetailsDAO;

	CampaignSchoolContactDetailsServiceImpl() {
		
	}
	
	/**
	 * Points the inherited base-class operations at CampaignSchoolContactDetails storage.
	 */
	@Override
	public GenericDAO<CampaignSchoolContactDetails, Long> getBaseDAO() {
		return campaignSchoolContactDetailsDAO;
	}
	
}
