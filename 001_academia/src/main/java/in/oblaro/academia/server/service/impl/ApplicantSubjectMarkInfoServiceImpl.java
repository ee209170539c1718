/*
 * Exposes read-only queries over applicant subject mark records as a Spring service, and each
 * method opens or joins a read-only transaction before delegating to the applicant mark DAO. One
 * method has logic of its own: it asks both the applicant mark DAO and the subject mark DAO
 * whether any marks exist for an assessment level, so it needs both injected DAOs.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ApplicantSubjectMarkInfoDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.SubjectMarkInfoDAO;
import in.oblaro.academia.server.entity.ApplicantSubjectMarkInfo;
import in.oblaro.academia.server.entity.SubjectMarkInfo;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("applicantSubjectMarkInfoService")
public class ApplicantSubjectMarkInfoServiceImpl extends GenericServiceImpl<ApplicantSubjectMarkInfo> implements ApplicantSubjectMarkInfoService {

	/**
	 * The qualifier picks the bean named applicantSubjectMarkInfoDAO when more than one bean
	 * matches this type.
	 */
	@Autowired
	@Qualifier(value = "applicantSubjectMarkInfoDAO")
	private ApplicantSubjectMarkInfoDAO applicantSubjectMarkInfoDAO;

	@Autowired
	private SubjectMarkInfoDAO subjectMarkInfoDAO;

	/**
	 * Hands the generic base class the DAO bound to this entity type with Long ids.
	 */
	@Override
	public GenericDAO<ApplicantSubjectMarkInfo, Long> getBaseDAO() {
		return this.applicantSubjectMarkInfoDAO;
	}

	ApplicantSubjectMarkInfoServiceImpl() {
		super();
	}

	/**
	 * With propagation REQUIRED, this joins the caller's transaction when one is active and
	 * otherwise starts a read-only one; the queries below use the same settings.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean validateSubjects(Long assessmentTypeId, Long creditDefinitionId, Long subjectId) {
		return this.applicantSubjectMarkInfoDAO.validateSubjects(assessmentTypeId, creditDefinitionId, subjectId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicantSubjectMarkInfo findSubjectById(Long subjectId) {
		return this.applicantSubjectMarkInfoDAO.findSubjectById(subjectId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicantSubjectMarkInfo> findSubjectMarkInfoByParentId(Long parentId) {
		return this.applicantSubjectMarkInfoDAO.findSubjectMarkInfoByParentId(parentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkValidationForAssessmentLevel(Long conversionMasterId, String assessmentLevel) {
		// Both queries always run, even when the first already finds rows.
		boolean result = false;
		List<ApplicantSubjectMarkInfo> applicantSubjectMarkInfoList = this.applicantSubjectMarkInfoDAO.checkValidationForAssessmentLevel(conversionMasterId, assessmentLevel);
		List<SubjectMarkInfo> subjectMarkInfoList = this.subjectMarkInfoDAO.checkPersonValidationForAssessmentLevel(conversionMasterId, assessmentLevel);
		// The result is true when either applicant marks or person marks exist for the master id
		// and level. CollectionUtils treats a null list as empty, so two null results give false.
		if (CollectionUtils.isNotEmpty(applicantSubjectMarkInfoList) || CollectionUtils.isNotEmpty(subjectMarkInfoList)) {
			result = true;
		}
		return result;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ApplicantSubjectMarkInfo> findSubjectMarksinfoByIds(List<Long> ids) {
		return this.applicantSubjectMarkInfoDAO.findSubjectMarksinfoByIds(ids);
	}
}
