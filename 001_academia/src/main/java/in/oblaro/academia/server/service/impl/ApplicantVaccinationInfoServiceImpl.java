/*
 * Read-only lookups of applicant vaccination records by applicant person, each delegating to the
 * DAO in a read-only transaction. findbyApplicantPersonId and findTotalCount are a pair for one
 * page of rows plus the overall count. findAllByApplicantPersonId returns every record without
 * criteria. The same DAO backs the inherited generic operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantVaccinationInfoDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantVaccinationInfo;
import in.oblaro.academia.server.service.ApplicantVaccinationInfoService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantVaccinationInfoService")
public class ApplicantVaccinationInfoServiceImpl extends GenericServiceImpl<ApplicantVaccinationInfo> implements ApplicantVaccinationInfoService {

	@Autowired
	@Qualifier("applicantVaccinationInfoDAO")
	private ApplicantVaccinationInfoDAO applicantVaccinationInfoDAO;

	/**
	 * Package-private no-arg constructor for the container; the DAO is injected afterwards.
	 */
	ApplicantVaccinationInfoServiceImpl() {
	}

	@Override
	public GenericDAO<ApplicantVaccinationInfo, Long> getBaseDAO() {
		return applicantVaccinationInfoDAO;
	}


	/**
	 * Fetch the list of applicant vaccination records for a given applicant person based on pagination
	 */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<ApplicantVaccinationInfo> findbyApplicantPersonId(Long applicantPersonId, DataListCriteria dataListCriteria) {
        // The criteria object is passed to the DAO as is, which applies the paging.
        return applicantVaccinationInfoDAO.findByApplicantPersonId(applicantPersonId, dataListCriteria);
    }
    
	/**
	 * Fetch the total count of applicant vaccination record for the given applicant person Id.
	 */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalCount(Long applicantPersonId) {
        // Counts all records for the person, independent of any page, so a client can size its
        // paging controls.
        return applicantVaccinationInfoDAO.findTotalCount(applicantPersonId);
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public ApplicantVaccinationInfo findById(Long id) {
        // Overrides the inherited lookup only to run it in a read-only transaction against this
        // DAO.
        return applicantVaccinationInfoDAO.findById(id);
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantVaccinationInfo> findAllByApplicantPersonId(Long applicantPersonId) {
		// Returns the person's records with no criteria, unlike the paged lookup above.
		return applicantVaccinationInfoDAO.findAllByApplicantPersonId(applicantPersonId);
	}
}
