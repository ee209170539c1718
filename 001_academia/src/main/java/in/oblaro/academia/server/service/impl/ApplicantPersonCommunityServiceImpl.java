/*
 * Spring service for an applicant person's community records. Each method passes its arguments to
 * one DAO inside a read-only transaction, and that DAO is also returned as the base DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantPersonCommunityDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantPersonCommunity;
import in.oblaro.academia.server.service.ApplicantPersonCommunityService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * ApplicantPersonCommunityService Implementation.
 * 
 */
@Service("applicantPersonCommunityService")
public class ApplicantPersonCommunityServiceImpl extends
        GenericServiceImpl<ApplicantPersonCommunity> implements
        ApplicantPersonCommunityService {

    /**
     * The only DAO used here; it serves the status queries, the count and findById.
     */
    @Autowired
    @Qualifier("applicantPersonCommunityDAO")
    private ApplicantPersonCommunityDAO applicantPersonCommunityDAO;

    @SuppressWarnings("unused")
    ApplicantPersonCommunityServiceImpl() {
        super();
    }

    public GenericDAO<ApplicantPersonCommunity, Long> getBaseDAO() {
        return applicantPersonCommunityDAO;
    }

    /**
     * Calls the DAO's findByPersonIdAndStatus with the applicant person id, list criteria and
     * status in that order.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantPersonCommunity> findByApplicantPersonIdAndStatus(Long applicantPersonId,
	    	DataListCriteria dataListCriteria, Status status) {
	return applicantPersonCommunityDAO.findByPersonIdAndStatus(applicantPersonId, dataListCriteria, status);
    }
    
    /**
     * Counts with the same person id and status filter as the list query, but without list
     * criteria.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCount(Long applicantPersonId, Status status) {
		return applicantPersonCommunityDAO.findTotalCount(applicantPersonId, status);
	}

	/**
	 * Overrides the inherited lookup to read through the community DAO inside a read-only
	 * transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public ApplicantPersonCommunity findById(Long id) {
		return applicantPersonCommunityDAO.findById(id);
	}

}
