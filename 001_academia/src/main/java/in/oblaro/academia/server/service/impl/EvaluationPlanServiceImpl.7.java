package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationOtherLevelEnum;
import in.oblaro.academia.server.dao.EvaluationPlanDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelOneDAO;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDAO;
import in.oblaro.academia.server.dao.EvaluationSequenceDetailDAO;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationPlanService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Builds id/name lists of evaluation plan levels for selection, delegating each level to its own
 * DAO.
 */
@Service("evaluationPlanService")
public class EvaluationPlanServiceImpl extends GenericServiceImpl<EvaluationPlan> implements EvaluationPlanService {

	@Autowired
	@Qualifier(value = "evaluationPlanDAO")
	private EvaluationPlanDAO evaluationPlanDAO;

	@Autowired
	private EvaluationSequenceDAO evaluationSequenceDAO;

	@Autowired
	private EvaluationSequenceDetailDAO evaluationSequenceDetailDAO;

	@Autowired
	private EvaluationPlanLevelTwoDAO evaluationPlanLevelTwoDAO;

	@Autowired
	private EvaluationPlanLevelOneDAO evaluationPlanLevelOneDAO;

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAlllevelValueByEvalPlan(String evaluationLevel, Long evaluationPlanId){
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();

		// These checks are independent ifs, not else-ifs, so any level that matches more than one
		// case gets both result lists appended.
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue())) {
			List<NameValueModel> evaluationTypeName = evaluationPlanLevelOneDAO.findAllEvalPlanLevelOneNameByEvalPlanId(evaluationPlanId);
			returnList.addAll(evaluationTypeName);

		}
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue())) {
			List<NameValueModel> evaluationSubTypeName = evaluationPlanLevelTwoDAO.findAllEvalPlanLevelTwoNameByEvalPlanId(evaluationPlanId);
			returnList.addAll(evaluationSubTypeName);
		}
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue())) {
			List<NameValueModel> methodNames = evaluationSequenceDAO.findAllEvalSeqNameByEvalPlanId(evaluationPlanId);
			returnList.addAll(methodNames);
		}
		if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_EVENT.toValue())) {
			List<NameValueModel> eventNames = evaluationSequenceDetailDAO.findAllEvalSeqDetailNameByEvalPlanId(evaluationPlanId);
			returnList.addAll(eventNames);
		}
		// Sorting runs even when the list is empty; nothing is added after it.
		Collections.sort(returnList, new Comparator<NameValueModel>() {

			@Override
			public int compare(NameValueModel object1, NameValueModel object2) {
				// Trimming keeps leading or trailing spaces from moving an entry. compareTo is
				// case-sensitive, so "Zeta" sorts before "alpha". A null value throws
				// NullPointerException.
				return object1.getValue().trim().compareTo(object2.getValue().trim());
			}
		});
		return returnList;


	}

	/**
	 *
	 * Method for review group list nameValue list
	 *
	 * @param evaluationLevel    Selected evaluation level
	 * @param programId          Selected program Id to find evaluataion Plan.
	 * @param batchId            Selected batch Id to find evaluataion Plan.
	 * @param periodId           Selected period Id to find evaluataion Plan.
	 * @param evaluationPlanId            evaluationPlanId Id to find evaluataion Plan.
	 * @param whetherCalculateAverage Calculate average only considering this
	 * @param  isGroupBy Calculate based on group by
	 * @return List of {@link NameValueModel} with selected data.
	 *
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllAssessmentLevelNameList(String evaluationLevel, Long programId, Long batchId, Long periodId, Long evaluationPlanId,
			Boolean whetherCalculateAverage,Boolean isGroupBy) {
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();

		NameValueModel nameValueModel;
		// A null or empty level returns an empty list, as does a level matching no branch.
		if (evaluationLevel != null && !evaluationLevel.equals("")) {
			// Each branch accepts the value of either level enum, so both spellings reach the same
			// query. Unlike the other levels, the plan query is not passed isGroupBy.
			if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_PLAN.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.EVALUATION_PLAN.toValue())) {
				Map<Object, Object> planList = evaluationPlanDAO.findAllCalculateAverageByPlan(programId, batchId, periodId, null, whetherCalculateAverage,null);
				// Output follows the returned map's iteration order and is not sorted here.
				for (Map.Entry<Object, Object> levelIst : planList.entrySet()) {
					nameValueModel = new NameValueModel();
					// Map keys must be Long, or the cast throws ClassCastException. A null map
					// value throws on toString.
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_CATEGORY.toValue())) {
				Map<Object, Object> levelOneList = evaluationPlanLevelOneDAO.findAllCalculateAverageByLevelOne(programId, batchId, periodId, null, whetherCalculateAverage,isGroupBy,null,null);
				for (Map.Entry<Object, Object> levelIst : levelOneList.entrySet()) {
					nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_SUB_CATEGORY.toValue())) {
				Map<Object, Object> levelTwoList = evaluationPlanLevelTwoDAO.findAllCalculateAverageLevelTwo(programId, batchId, periodId, null, whetherCalculateAverage,isGroupBy,null,null);
				for (Map.Entry<Object, Object> levelIst : levelTwoList.entrySet()) {
					nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			} else if (evaluationLevel.equalsIgnoreCase(EvaluationLevelEnum.EVALUATION_METHOD.toValue()) || evaluationLevel.equalsIgnoreCase(EvaluationOtherLevelEnum.ASSESSMENT_METHOD.toValue())) {
				Map<Object, Object> seqList = evaluationSequenceDAO.findAllCalculateAverageSequance(programId, batchId, periodId, null, whetherCalculateAverage,isGroupBy,null,null);
				for (Map.Entry<Object, Object> levelIst : seqList.entrySet()) {
					nameValueModel = new NameValueModel();
					nameValueModel.setId((Long) levelIst.getKey());
					nameValueModel.setValue(levelIst.getValue().toString());
					returnList.add(nameValueModel);
				}
			}
		}
		return returnList;
	}

}
