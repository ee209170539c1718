/*
 * Serves course remark data through a Spring service built on the generic service base, with the
 * course-remark DAO as its base DAO. Most methods pass their arguments straight to that DAO inside
 * a read-only transaction that joins any caller transaction. findEvaluationLevelEnum instead
 * queries four DAOs in turn: evaluation plans, then level-one rows of those plans, then level-two
 * rows of the collected level-one ids, then sequences of the collected level-two ids. Each of
 * these queries depends on the ids gathered by the one before.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseRemarkDAO;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseRemark;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseRemarkService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseRemarkService")
public class CourseRemarkServiceImpl extends GenericServiceImpl<CourseRemark> implements CourseRemarkService {

	/**
	 * Code names passed to EvaluationLevelEnum.fromCodeName. COMPLETED is also compared against
	 * each row's code, and the two type names mark in enumValue which levels were already added.
	 */
	private static final String EVALUATION_SUB_TYPE = "EVALUATION_SUB_TYPE";
	private static final String EVALUATION_TYPE = "EVALUATION_TYPE";
	private static final String COMPLETED = "COMPLETED";
	
	/**
	 * Returned by getBaseDAO, so the inherited generic operations also run against this DAO.
	 */
	@Autowired
	@Qualifier("courseRemarkDAO")
	private CourseRemarkDAO courseRemarkDAO;

	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;
	
	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
	
	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;
	
	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;
	
	CourseRemarkServiceImpl() {
	}

	@Override
	public GenericDAO<CourseRemark, Long> getBaseDAO() {
		return courseRemarkDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllRemarkByCourseId(Long courseId, Long remarkId, Long evaluationPlanId, Long programId) {
		return courseRemarkDAO.findAllRemarkByCourseId(courseId, remarkId, evaluationPlanId, programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllPlanByRemarkId(List<Long> academyLocationIds, Long remarkId, DataListCriteria dataListCriteria) {
		return courseRemarkDAO.findAllPlanByRemarkId(academyLocationIds, remarkId, dataListCriteria);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseRemark> findCourseRemarkByRemark(Long remarkId) {
		return courseRemarkDAO.findCourseRemarkByRemark(remarkId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCourseByRemarkId(Long remarkId, DataListCriteria dataListCriteria, List<Long> academyLocationIdss) {
		return courseRemarkDAO.findAllCourseByRemarkId(remarkId, dataListCriteria, academyLocationIdss);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllRemarkByPlanId(Long evalPlanId, Long remarkId) {
		return courseRemarkDAO.findAllRemarkByPlanId(evalPlanId, remarkId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllProgramByRemarkId(Long remarkId, DataListCriteria dataListCriteria, List<Long> academyLocationIdss) {
		return courseRemarkDAO.findAllProgramByRemarkId(remarkId, dataListCriteria, academyLocationIdss);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllRemarkByProgramId(Long programId, Long remarkId) {
		return courseRemarkDAO.findAllRemarkByProgramId(programId, remarkId);
	}

	/**
	 * REQUIRES_NEW suspends any caller transaction and commits this insert in its own, so an
	 * import that fails later does not roll back remarks already created.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW)
	public void createCourseRemarkForImport(CourseRemark courseRemark) {
		courseRemarkDAO.create(courseRemark);
		
	}

	/**
	 * Returns at most one entry per level, in the order plan, type, sub type, method. A level is
	 * added when any of its rows has check TRUE and, when isLoader is true, a code other than
	 * COMPLETED. Example: with isLoader true and plan rows checked with codes COMPLETED then OPEN,
	 * the first is skipped and the second adds EVALUATION_PLAN.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationLevelEnum> findEvaluationLevelEnum(Set<Long> evaluationPlanIds, Boolean isLoader) {
		List<EvaluationLevelEnum> evaluationPlanList = new ArrayList<EvaluationLevelEnum>();
		Set<String> enumValue = new HashSet<>();
		// A null flag behaves as false, so every checked row counts regardless of its code.
		if(isLoader == null)
		{
			isLoader = false;
		}
		// Each returned row carries the check flag and code that decide whether the plan level is
		// added.
		List<NameValueModel> evaluationPlans = evaluationPlanDAO.findAllEvalPlanNameOfWhetherRemark(evaluationPlanIds);
		for(NameValueModel evaluationPlan : evaluationPlans) {
			if(Boolean.TRUE.equals(evaluationPlan.getCheck()))
			{
				if(Boolean.FALSE.equals(isLoader) || !evaluationPlan.getCode().equals(COMPLETED))
				{
					evaluationPlanList.add(EvaluationLevelEnum.fromCodeName("EVALUATION_PLAN"));
					// One match is enough for the plan level, so the remaining plan rows are not
					// examined.
					break;
				}
			}
		}
		List<NameValueModel> evaluationPlanLevelOnes = evaluationPlanLevelOneDAO.findAllEvalPlanLevelOneOfWhetherRemark(evaluationPlanIds);
		// With no level-one rows, the deeper levels are never queried and the result holds at most
		// the plan entry.
		if(evaluationPlanLevelOnes != null && !evaluationPlanLevelOnes.isEmpty())
		{
			Set<Long> evaluationPlanLevelOneIds = new HashSet<>();
			for(NameValueModel evaluationPlanLevelOne : evaluationPlanLevelOnes) {
				// The id is collected before the skip below, so every level-one row still feeds
				// the level-two query even after EVALUATION_TYPE has been added.
				evaluationPlanLevelOneIds.add(evaluationPlanLevelOne.getId());
				if(enumValue.contains(EVALUATION_TYPE)) continue;
				if(Boolean.TRUE.equals(evaluationPlanLevelOne.getCheck()))
				{
					if(Boolean.FALSE.equals(isLoader) || !evaluationPlanLevelOne.getCode().equals(COMPLETED))
					{
						evaluationPlanList.add(EvaluationLevelEnum.fromCodeName(EVALUATION_TYPE));
						enumValue.add(EVALUATION_TYPE);
						continue;
					}
				}
			}
			if(evaluationPlanLevelOneIds != null && !evaluationPlanLevelOneIds.isEmpty())
			{
				List<NameValueModel> evaluationPlanLevelTwos = evaluationPlanLevelTwoDAO.findAllEvalPlanLevelTwoOfWhetherRemark(evaluationPlanLevelOneIds);
				Set<Long> evaluationPlanLevelTwoIds = new HashSet<>();
				for(NameValueModel evaluationPlanLevelTwo : evaluationPlanLevelTwos) {
					// As above, all level-two ids are gathered for the sequence query while
					// enumValue keeps EVALUATION_SUB_TYPE from being added twice.
					evaluationPlanLevelTwoIds.add(evaluationPlanLevelTwo.getId());
					if(enumValue.contains(EVALUATION_SUB_TYPE)) continue;
					if(Boolean.TRUE.equals(evaluationPlanLevelTwo.getCheck()))
					{
						if(Boolean.FALSE.equals(isLoader) || !evaluationPlanLevelTwo.getCode().equals(COMPLETED))
						{
							evaluationPlanList.add(EvaluationLevelEnum.fromCodeName(EVALUATION_SUB_TYPE));
							enumValue.add(EVALUATION_SUB_TYPE);
							continue;
						}
					}
				}
				if(evaluationPlanLevelTwoIds != null && !evaluationPlanLevelTwoIds.isEmpty())
				{
					List<NameValueModel> evaluationSequences = evaluationSequenceDAO.findAllEvalSeqNameOfWhetherRemark(evaluationPlanLevelTwoIds);
					for(NameValueModel evaluationSequence : evaluationSequences) {
						if(Boolean.TRUE.equals(evaluationSequence.getCheck()))
						{
							if(Boolean.FALSE.equals(isLoader) || !evaluationSequence.getCode().equals(COMPLETED))
							{
								evaluationPlanList.add(EvaluationLevelEnum.fromCodeName("EVALUATION_METHOD"));
								// Stops at the first qualifying sequence, since no ids are
								// collected at this last level.
								break;
							}
						}
					}
				}
			}
		}
		return evaluationPlanList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findAllRemarkByCourseVId(Long courseVId) {
		return courseRemarkDAO.findAllRemarkByCourseVId(courseVId);
	}

}
