/*
 * Service for exam revaluation rule mappings that looks up the rule for a revaluation type and
 * period, lists rule mappings for the logged-in academy location, and finds the mappings of one
 * revaluation rule. Lookups are passed to ExamRevaluationRuleMappingDAO, and AcademiaHelper
 * supplies the current academy location. Apart from the first lookup, the read methods use
 * REQUIRES_NEW, so each runs in its own read-only transaction and suspends any transaction the
 * caller has open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.server.dao.ExamRevaluationRuleMappingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ExamRevaluationRuleMapping;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamRevaluationRuleMappingService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examRevaluationRuleMappingService")
public class ExamRevaluationRuleMappingServiceImpl extends GenericServiceImpl<ExamRevaluationRuleMapping>
		implements ExamRevaluationRuleMappingService {

	/**
	 * Injected by the bean name examRevaluationRuleMappingDAO; getBaseDAO also hands it to the
	 * base class.
	 */
	@Autowired
	@Qualifier("examRevaluationRuleMappingDAO")
	private ExamRevaluationRuleMappingDAO examRevaluationRuleMappingDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	ExamRevaluationRuleMappingServiceImpl() {
	}

	@Override
	public GenericDAO<ExamRevaluationRuleMapping, Long> getBaseDAO() {
		return examRevaluationRuleMappingDAO;
	}

	/**
	 * Combines two DAO calls: the rule mapping for the type and period, then the number of
	 * revaluations of that type already applied for the given admission, batch, period and academy
	 * location. The DAO's Long count is narrowed to int and stored on the returned model.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ExaminationStudentRevaluationModel findRuleMappingByTypeAndPeriod(RevaluationType revaluationType, Long periodId, Long batchId, Long admissionId, 
			Long academyLocationId) {
		ExaminationStudentRevaluationModel examinationStudentRevaluation = examRevaluationRuleMappingDAO
				.findRuleMappingByTypeAndPeriod(revaluationType, periodId);
		int reveluationCount = (int) examRevaluationRuleMappingDAO.
			getStudentRevaluationAppliedCountByPeriodBatchId(revaluationType, admissionId, batchId, periodId, academyLocationId).longValue();
		examinationStudentRevaluation.setCount(reveluationCount);
		return examinationStudentRevaluation;
	}

	/**
	 * Passes the filters through unchanged and adds the academy location of the logged-in user, so
	 * callers cannot choose another location.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public List<NameValueModel> findRuleMappingByRevaluation(Long revaluationId, String filterType,
			String revaluationType, Date fromDt, Date tillDate, Long programId, Long batchId, String programName,
			Long courseId, Long admissionId, String name, Long academicTermId) {
		return examRevaluationRuleMappingDAO.findRuleMappingByRevaluation(revaluationId, filterType, revaluationType, fromDt, tillDate,
				programId, batchId, programName, courseId, admissionId, name, academicTermId, academiaHelper.getLoggedInAcademyLocationId());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public String findCountValidity(Integer revalCount, Long periodId, Integer challengeCount, Integer reviewCount) {
		ExaminationStudentRevaluationModel revalData = null;
		ExaminationStudentRevaluationModel challengeData = null;
		ExaminationStudentRevaluationModel reviewData = null;
		Map<Long, RevaluationType> keyValMap = new HashMap<>();
		if (revalCount > 0) {
			revalData = examRevaluationRuleMappingDAO.findRuleMappingByTypeAndPeriod(RevaluationType.REVALUATION,
					periodId);
			keyValMap.put(revalData.getId(), RevaluationType.REVALUATION);
		}
		if (challengeCount > 0) {
			challengeData = examRevaluationRuleMappingDAO.findRuleMappingByTypeAndPeriod(RevaluationType.CHALLENGE,
					periodId);
			keyValMap.put(challengeData.getId(), RevaluationType.CHALLENGE);
		}
		if (reviewCount > 0) {
			reviewData = examRevaluationRuleMappingDAO.findRuleMappingByTypeAndPeriod(RevaluationType.REVIEW, periodId);
			keyValMap.put(reviewData.getId(), RevaluationType.REVIEW);
		}
		return null;
	}

	/**
	 * Passes straight through to the DAO in a new read-only transaction, so the result does not
	 * see any uncommitted changes made in the caller's transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRES_NEW)
	public List<ExamRevaluationRuleMapping> findByRevalRule(Long examRevaluationId) {
		return examRevaluationRuleMappingDAO.findByRevalRule(examRevaluationId);

	}

}
