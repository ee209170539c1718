/*
 * Service for partner institutions whose one lookup forwards to the injected DAO inside a
 * read-only transaction that joins any existing one; its other behaviour comes from
 * GenericServiceImpl.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.PartnerInstitutionDAO;
import in.oblaro.academia.server.entity.PartnerInstitution;
import in.oblaro.academia.server.service.PartnerInstitutionService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("partnerInstitutionService")
public class PartnerInstitutionServiceImpl extends  GenericServiceImpl<PartnerInstitution> implements PartnerInstitutionService {

	@Autowired
	private PartnerInstitutionDAO partnerInstitutionDAO;
	
	PartnerInstitutionServiceImpl() {
		
	}
		
	@Override
	@Transactional(readOnly=true,propagation=Propagation.REQUIRED)
	public List<PartnerInstitution> findAllPartnerInstitution() {
		// The list comes back exactly as the DAO returns it, with no filtering here.
		return partnerInstitutionDAO.findAllPartnerInstitution();
	}

}
