/*
 * Read-only service for campaign-to-school mapping records: each lookup opens or joins a read-only
 * transaction, passes its argument straight to the injected mapping DAO and returns the DAO's
 * result unchanged.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSCampaignNewAcademyLocation;
import in.oblaro.academia.server.dao.CampaignSchoolMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CampaignSchoolMapping;
import in.oblaro.academia.server.service.CampaignSchoolMappingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("campaignSchoolMappingService")
public class CampaignSchoolMappingServiceImpl extends GenericServiceImpl<CampaignSchoolMapping> 
							implements CampaignSchoolMappingService {
	
	/**
	 * Injected by bean name so that this specific mapping DAO is chosen; getBaseDAO and every
	 * lookup below depend on it being set.
	 */
	@Autowired
	@Qualifier("campaignSchoolMappingDAO")
	private CampaignSchoolMappingDAO campaignSchoolMappingDAO;
	
	CampaignSchoolMappingServiceImpl() {
    }
	
	/**
	 * Exposes the injected DAO as the base DAO that this generic service works with.
	 */
	@Override
	public GenericDAO<CampaignSchoolMapping, Long> getBaseDAO(){
		return this.campaignSchoolMappingDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public CampaignSchoolMapping findByCapmaignSchoolId(Long capmaignSchoolId) {
		return campaignSchoolMappingDAO.findByCapmaignSchoolId(capmaignSchoolId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long getCountByCapmaignId(Long campaignId) {
		return campaignSchoolMappingDAO.getCountByCapmaignId(campaignId);
	}

	/**
	 * Unlike the count and single-record lookups, this one returns web-service location entities
	 * rather than mapping entities.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSCampaignNewAcademyLocation> findByCapmaignId(Long campaignId) {
		return campaignSchoolMappingDAO.findByCapmaignId(campaignId);
	}


}
