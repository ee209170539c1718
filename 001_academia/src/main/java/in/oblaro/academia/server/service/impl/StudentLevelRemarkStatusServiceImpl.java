/*
 * Records remark statuses for the evaluation levels of a period. A request names a level kind
 * through its evaluation plan status, one of the four constants below. With such a status,
 * saveStudentLevelRemarkStatus collects that kind's level ids for the period, finds the status
 * rows already stored for them, updates those rows and creates rows for the rest. DozerBeanMapper
 * copies the request fields onto each entity. Without a plan status it saves a single mapped
 * entity. findStatusId is a query helper that, for the plan kind, first gathers every plan id of
 * the period.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentLevelRemarkModel;
import in.oblaro.academia.server.dao.CourseVariantMethodMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.dao.CourseVariantTypeMappingDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentLevelRemarkStatusDAO;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.StudentLevelRemarkStatus;
import in.oblaro.academia.server.model.EvaluationLevelStatusModel;
import in.oblaro.academia.server.service.StudentLevelRemarkStatusService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("studentLevelRemarkStatusService")
public class StudentLevelRemarkStatusServiceImpl extends GenericServiceImpl<StudentLevelRemarkStatus> implements StudentLevelRemarkStatusService {

	@Autowired
	private StudentLevelRemarkStatusDAO studentLevelRemarkStatusDAO;

	/**
	 * Copies request fields onto new StudentLevelRemarkStatus entities. Each map call yields a
	 * separate instance, so entities built for different level ids share no state.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;
	
	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;

	@Autowired
	private CourseVariantTypeMappingDAO courseVariantTypeMappingDAO;
	
	@Autowired
	private CourseVariantSubTypeMappingDAO courseVariantSubTypeMappingDAO;
	
	@Autowired
	private CourseVariantMethodMappingDAO courseVariantMethodMappingDAO;
	
	/**
	 * The four accepted plan status values. Each one selects which level a status row points to:
	 * plan, level one, level two or sequence. Matching uses equals, so it is exact and
	 * case-sensitive.
	 */
	private static final String EVALUATION_PLAN = "EVALUATION_PLAN";
	private static final String EVALUATION_TYPE = "EVALUATION_TYPE";
	private static final String EVALUATION_SUB_TYPE = "EVALUATION_SUB_TYPE";
	private static final String EVALUATION_METHOD = "EVALUATION_METHOD";
	
	

	@Override
	public GenericDAO<StudentLevelRemarkStatus, Long> getBaseDAO() {
		return studentLevelRemarkStatusDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentLevelRemarkStatus> gridData(DataListCriteria dataListCriteria) {
		return studentLevelRemarkStatusDAO.gridData(dataListCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveStudentLevelRemarkStatus(WSStudentLevelRemarkModel wsStudentLevelRemarkModel) {

		String planStatus = wsStudentLevelRemarkModel.getEvaluationPlanStatus();
		Long periodId = wsStudentLevelRemarkModel.getPeriodId();
		// Both lookups run before the branch, so even a request without a plan status queries the
		// status DAO. A null or unrecognized status yields an empty level id list, so nothing is
		// saved and 0L is returned.
		List<Long> evaluationLevelIds = getLevelIdsByStatus(planStatus, periodId, wsStudentLevelRemarkModel.getEvalLevelName());
		Map<Long, StudentLevelRemarkStatus> map = getLevelMapByStatus(wsStudentLevelRemarkModel);
		if (planStatus != null) {
			// The HashSet drops repeated level ids. For example, ids [5, 7, 7] with a stored row
			// for 7 give one update for 7 and one create for 5.
			Set<Long> evalIds = new HashSet<Long>(evaluationLevelIds);
			List<StudentLevelRemarkStatus> createStatusList = new ArrayList<StudentLevelRemarkStatus>(0);
			List<StudentLevelRemarkStatus> updateStatusList = new ArrayList<StudentLevelRemarkStatus>(0);
			evalIds.forEach(levelId -> {
				// A hit means a stored row exists for this level; its prepared entity already
				// carries the stored id, so it goes to updateAll. Otherwise a new entity is mapped
				// from the request and queued for createAll.
				StudentLevelRemarkStatus slrs = map.get(levelId);
				if (slrs != null) {
					setLevelValueInStatus(slrs, planStatus, levelId);
					updateStatusList.add(slrs);
				} else {
					slrs = mapper.map(wsStudentLevelRemarkModel, StudentLevelRemarkStatus.class);
					setLevelValueInStatus(slrs, planStatus, levelId);
					createStatusList.add(slrs);
				}
			});
			// Each batch is sent only when it has entries, so a period with no matching levels
			// writes nothing.
			if (createStatusList != null && !createStatusList.isEmpty()) {
				studentLevelRemarkStatusDAO.createAll(createStatusList);
			}
			if (updateStatusList != null && !updateStatusList.isEmpty()) {
				studentLevelRemarkStatusDAO.updateAll(updateStatusList);
			}

		} else {
			StudentLevelRemarkStatus studentLevelRemarkStatus = mapper.map(wsStudentLevelRemarkModel,
					StudentLevelRemarkStatus.class);
			// A mapped id means the request targets an existing row, which is updated and its id
			// returned. Otherwise create returns the new id.
			if (studentLevelRemarkStatus.getId() != null) {
				return studentLevelRemarkStatusDAO.update(studentLevelRemarkStatus).getId();
			} else {
				return studentLevelRemarkStatusDAO.create(studentLevelRemarkStatus);
			}

		}
		return 0L;
	}

	/**
	 * Builds a map from level id to entity for rows already stored. Each found status that has an
	 * id is remapped from the request, given that stored id, and keyed by the level id that
	 * matches the status kind. If two rows share a level id, the later one stays in the map.
	 * Results without an id are skipped, and an unrecognized status adds nothing.
	 */
	private Map<Long, StudentLevelRemarkStatus> getLevelMapByStatus(
			WSStudentLevelRemarkModel wsStudentLevelRemarkModel) {
		Map<Long,StudentLevelRemarkStatus> map = new HashMap<>();
		List<EvaluationLevelStatusModel> statusModel = studentLevelRemarkStatusDAO.findStatusId(null, null, null, null, wsStudentLevelRemarkModel.getPeriodId(), null, null, null,wsStudentLevelRemarkModel.getEvaluationPlanStatus(),wsStudentLevelRemarkModel.getEvalLevelName());
		statusModel.forEach(model -> {
			if (model.getId() != null) {
				StudentLevelRemarkStatus studentLevelRemarkStatus = mapper.map(wsStudentLevelRemarkModel,
						StudentLevelRemarkStatus.class);
				studentLevelRemarkStatus.setId(model.getId());
				if (EVALUATION_PLAN.equals(wsStudentLevelRemarkModel.getEvaluationPlanStatus())) {
					map.put(model.getEvaluationPlanId(), studentLevelRemarkStatus);
				} else if (EVALUATION_TYPE.equals(wsStudentLevelRemarkModel.getEvaluationPlanStatus())) {
					map.put(model.getEvaluationPlanLevelOneId(), studentLevelRemarkStatus);
				} else if (EVALUATION_SUB_TYPE.equals(wsStudentLevelRemarkModel.getEvaluationPlanStatus())) {
					map.put(model.getEvaluationPlanLevelTwoId(), studentLevelRemarkStatus);
				} else if (EVALUATION_METHOD.equals(wsStudentLevelRemarkModel.getEvaluationPlanStatus())) {
					map.put(model.getEvaluationSequenceId(), studentLevelRemarkStatus);
				}
			}
		});
		return map;
	}

	/**
	 * Returns the level ids of the status kind for the period. levelName narrows the type,
	 * sub-type and method kinds and is not used for plans. For plans, program-level plans are
	 * appended to the course-level list, so the DAO's list must be modifiable.
	 */
	private List<Long> getLevelIdsByStatus(String status, Long periodId, String levelName) {
		List<Long> evaluationLevelIds = new ArrayList<Long>();
		if (EVALUATION_PLAN.equals(status)) {
			evaluationLevelIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(null,null,periodId,null, null,null,null);
			evaluationLevelIds.addAll(evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(null,null, periodId, null, null));
		} else if (EVALUATION_TYPE.equals(status)) {
			evaluationLevelIds = (courseVariantTypeMappingDAO.findEvalType(periodId,levelName));
		} else if (EVALUATION_SUB_TYPE.equals(status)) {
			evaluationLevelIds=(courseVariantSubTypeMappingDAO.findEvalSubType(periodId,levelName));
		} else if (EVALUATION_METHOD.equals(status)) {
			evaluationLevelIds=(courseVariantMethodMappingDAO.findEvalMethodType(periodId,levelName));
		}
		return evaluationLevelIds;
	}

	/**
	 * Attaches a reference that holds only the level id, not a loaded entity. A status outside the
	 * four values leaves slrs unchanged.
	 */
	private void setLevelValueInStatus(StudentLevelRemarkStatus slrs, String status, Long levelId) {
		if (EVALUATION_PLAN.equals(status)) {
			EvaluationPlan model= new EvaluationPlan();
			model.setId(levelId);
			slrs.setEvaluationPlan(model);
		} else if (EVALUATION_TYPE.equals(status)) {
			EvaluationPlanLevelOne model= new EvaluationPlanLevelOne();
			model.setId(levelId);
			slrs.setEvaluationPlanLevelOne(model);
		} else if (EVALUATION_SUB_TYPE.equals(status)) {
			EvaluationPlanLevelTwo model= new EvaluationPlanLevelTwo();
			model.setId(levelId);
			slrs.setEvaluationPlanLevelTwo(model);
		} else if (EVALUATION_METHOD.equals(status)) {
			EvaluationSequence model= new EvaluationSequence();
			model.setId(levelId);
			slrs.setEvaluationSequence(model);
		}
	}
	

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<EvaluationLevelStatusModel> findStatusId(Long evalPlanId, Long typeId,
			Long subTypeId, Long methodId, Long periodId,String status,String evaluationPlan) {
		List<Long> evaluationIds = new ArrayList<>(0);
		// The literal equals the EVALUATION_PLAN constant, so this matches the same value.
		if (evaluationPlan != null && evaluationPlan.equals("EVALUATION_PLAN")) {
			evaluationIds = evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(null,null,periodId,null, null,null,null);
			evaluationIds.addAll(evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(null,null, periodId, null, null));
		}
		return studentLevelRemarkStatusDAO.findStatusId(evalPlanId, typeId, subTypeId, methodId, periodId, status,null, evaluationIds,null,null);
	}
}
