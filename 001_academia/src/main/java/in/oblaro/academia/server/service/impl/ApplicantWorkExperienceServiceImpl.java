/*
 * Spring service for an applicant's work-experience records. Each method passes its arguments
 * straight to the matching ApplicantWorkExperienceDAO query inside a read-only transaction, and
 * the DAO is also handed to GenericServiceImpl through getBaseDAO. The lookup of experience types
 * sits here too, so callers get both data sets from one service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantWorkExperienceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantWorkExperience;
import in.oblaro.academia.server.entity.ExperienceType;
import in.oblaro.academia.server.service.ApplicantWorkExperienceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "applicantWorkExperienceService")
public class ApplicantWorkExperienceServiceImpl extends GenericServiceImpl<ApplicantWorkExperience>
		implements ApplicantWorkExperienceService {

	ApplicantWorkExperienceServiceImpl() {
	}

	@Autowired
	@Qualifier(value = "applicantWorkExperienceDAO")
	private ApplicantWorkExperienceDAO applicantWorkExperienceDAO;

	@Override
	public GenericDAO<ApplicantWorkExperience, Long> getBaseDAO() {
		return applicantWorkExperienceDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ApplicantWorkExperience> findByApplicantPersonId(Long applicantPersonId,
			DataListCriteria dataListCriteria) {
		// Paging and filtering come from dataListCriteria. findAllByApplicantPersonId below takes
		// no criteria, so what it returns is left to the DAO.
		return applicantWorkExperienceDAO.findByApplicantPersonId(applicantPersonId, dataListCriteria);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Long count(Long applicantPersonId) {
		// A separate count query, apart from the paged finder above. The DAO decides whether it
		// applies the same filter.
		return applicantWorkExperienceDAO.count(applicantPersonId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ExperienceType> findAllExperienceType() {
		return applicantWorkExperienceDAO.findAllExperienceType();
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ApplicantWorkExperience> findAllByApplicantPersonId(Long applicantPersonId) {
		return applicantWorkExperienceDAO.findAllByApplicantPersonId(applicantPersonId);
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public ApplicantWorkExperience findApplicantWorkExperienceById(Long applicantPersonId) {
		// The parameter is passed unchanged to findApplicantWorkExperienceById, so what the id
		// must identify is decided by that DAO method, whatever the parameter is called here.
		return applicantWorkExperienceDAO.findApplicantWorkExperienceById(applicantPersonId);
	}

}
