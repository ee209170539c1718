/*
 * Read-only lookups over an applicant's medical history records and the list of medical condition
 * types. Each method hands its arguments unchanged to ApplicantMedicalHistoryDAO inside a
 * read-only transaction, joining the caller's transaction if one is open. Nothing here writes or
 * reshapes data, so nulls and empty lists come back exactly as the DAO returns them.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ApplicantMedicalHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ApplicantMedicalHistory;
import in.oblaro.academia.server.entity.MedicalConditionType;
import in.oblaro.academia.server.service.ApplicantMedicalHistoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantMedicalHistoryService")
public class ApplicantMedicalHistoryServiceImpl extends GenericServiceImpl<ApplicantMedicalHistory> implements ApplicantMedicalHistoryService{
	
	@Autowired
	@Qualifier("applicantMedicalHistoryDAO")
	private ApplicantMedicalHistoryDAO applicantMedicalHistoryDAO;
	
	ApplicantMedicalHistoryServiceImpl() {
	}

	@Override
	public GenericDAO<ApplicantMedicalHistory, Long> getBaseDAO() {
		// Gives the inherited generic service its DAO.
		return applicantMedicalHistoryDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ApplicantMedicalHistory> findbyApplicantPersonId(Long applicantPersonId,DataListCriteria dataListCriteria) {
		// Criteria-bound listing; findTotalCount below takes only the person id, so its count is
		// taken without these criteria.
		return applicantMedicalHistoryDAO.findByApplicantPersonId(applicantPersonId,dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCount(Long applicantPersonId) {
		return applicantMedicalHistoryDAO.findTotalCount(applicantPersonId);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantMedicalHistory findById(Long id) {
		// Overrides the inherited lookup so that it goes through the medical history DAO inside a
		// read-only transaction.
		return applicantMedicalHistoryDAO.findById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<MedicalConditionType> findAllMedicalConditionTypes() {
		return applicantMedicalHistoryDAO.findAllMedicalConditionTypes();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantMedicalHistory> findAllByApplicantPersonId(Long applicantPersonId) {
		// Unlike findbyApplicantPersonId, takes no criteria and returns whatever the DAO yields
		// for the person as a single list.
		return applicantMedicalHistoryDAO.findAllByApplicantPersonId(applicantPersonId);
	}   

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantMedicalHistory findApplicantMedicalHistoryById(Long applicantMedicalHistoryId) {
		// A separate DAO query from findById; which related data each one loads is decided by the
		// DAO.
		return applicantMedicalHistoryDAO.findApplicantMedicalHistoryById(applicantMedicalHistoryId);
	}
	
	

}
