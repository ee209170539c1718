package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.dao.EvaluationTypeProgramDAO;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ExamStudentAverageService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("examStudentAverageService")
public class ExamStudentAverageServiceImpl extends GenericServiceImpl<ExamStudentAverage>
		implements ExamStudentAverageService {

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;
	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;
	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;
	@Autowired
	private EvaluationPlanDAO evaluationPlanDAO;
	@Autowired
	private EvaluationTypeProgramDAO evaluationTypeProgramDAO;
	@Autowired
	private EvaluationTypeCourseDAO evaluationTypeCourseDAO;
	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	/**
	 * Looks up the names of the assessment entries at the given evaluation level
	 * for the evaluation plans selected by period, periods or plan id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllStudentAssessmentLevelName(String evaluationLevel, Long programId, Long batchId,
			Long periodId, Long evaluationPlanId, Long courseId, Long courseVariantId, String name, Boolean isGroupBy,
			Boolean isOtherEval, List<Long> periodIds) {
		List<NameValueModel> returnList = new ArrayList<>();
		List<Long> evaluationIds = new ArrayList<>();
		List<Long> otherevaluationIds = new ArrayList<>();
		// The selection sources are checked in a fixed order: a single periodId wins over
		// periodIds. With neither, every scheme for the program and batch is used, unless an
		// explicit evaluationPlanId narrows it to that one plan.
		if (periodId != null) {
			evaluationIds = this.evaluationTypeCourseDAO.findAllEvaluationPlanByPeriod(programId, batchId, periodId,
					null, false, null, null);
			// A null isOtherEval counts as true, so other evaluation plans are added unless the
			// caller passes false.
			if (isOtherEval == null || isOtherEval.booleanValue())
				otherevaluationIds.addAll(this.evaluationTypeProgramDAO.findAllOtherEvaluationPlanByPeriod(programId,
						batchId, periodId, null, null));
			evaluationIds.addAll(otherevaluationIds);
		} else if (periodIds != null && !periodIds.isEmpty()) {
			evaluationIds = evaluationTypeCourseDAO.findAllAssessmentSchemesByPeriods(programId, batchId, periodIds);
			if (isOtherEval == null || isOtherEval.booleanValue())
				otherevaluationIds.addAll(this.evaluationTypeProgramDAO
						.findAllOtherAssessmentSchemesByPeriods(programId, batchId, periodIds));
			// If the course-level lookup returns null, the other-evaluation ids are dropped and
			// the level check below yields an empty list.
			if (evaluationIds != null) {
				evaluationIds.addAll(otherevaluationIds);
			}
		} else if (evaluationPlanId == null)
			evaluationIds = evaluationTypeCourseDAO.findAllAssessmentSchemesByPeriods(programId, batchId, null);
		else {
			evaluationIds.add(evaluationPlanId);
		}
		// An empty or null id list, or a null or blank level, returns an empty list rather than
		// failing.
		if (evaluationIds != null && !evaluationIds.isEmpty() && evaluationLevel != null
				&& !evaluationLevel.equals("")) {
			// Matching is case-insensitive and accepts the value of either level enum, so both
			// naming schemes reach the same lookup.
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
				// Only this level passes programId; the level-one, level-two and sequence lookups
				// pass null in that position.
				Map<Object, Object> planList = evaluationPlanDAO.findAllCalculateAverageByPlan(programId, batchId,
						periodId, evaluationIds, false, null);
				for (Map.Entry<Object, Object> levelIst : planList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					// Map keys must be Long; any other key type throws ClassCastException.
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
				Map<Object, Object> levelOneList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOne(null,
						batchId, periodId, evaluationIds, false, isGroupBy, null, null);
				for (Map.Entry<Object, Object> levelIst : levelOneList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					// secondCheck is true only when exactly one plan id was selected.
					nameValueModel.setSecondCheck(evaluationIds.size() == 1);
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())
					|| evaluationLevel
							.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
				Map<Object, Object> levelTwoList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwo(null,
						batchId, periodId, evaluationIds, false, isGroupBy, null, null);
				for (Map.Entry<Object, Object> levelIst : levelTwoList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					nameValueModel.setSecondCheck(evaluationIds.size() == 1);
					returnList.add(nameValueModel);
				}

			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
				Map<Object, Object> seqList = evaluationSequenceDAO.findAllCalculateAverageSequance(null, batchId,
						periodId, evaluationIds, false, isGroupBy, null, null);
				for (Map.Entry<Object, Object> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					nameValueModel.setSecondCheck(evaluationIds.size() == 1);
					returnList.add(nameValueModel);
				}

			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue())
					|| evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_EVENT.toValue())) {
				// This level ignores evaluationIds and filters by course, variant and name, yet it
				// still runs only when some plan id was found.
				Map<Object, Object> seqList = evaluationSequenceDetailDAO.findAllEventByCourseVariantId(programId,
						batchId, periodId, courseId, courseVariantId, name);
				for (Map.Entry<Object, Object> levelIst : seqList.entrySet()) {
					NameValueModel nameValueModel = new NameValueModel();
					// keys have the form "<id>-..."; only the leading id is used
					String[] Id = levelIst.getKey().toString().split("-");
					// A key such as "42-7" gives id 42; a non-numeric prefix throws
					// NumberFormatException.
					nameValueModel.setId(Long.parseLong(Id[0]));
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			}
		}
		// An unrecognised level falls through every branch and returns the empty list.
		return returnList;
	}
}
