/*
 * Applies a dual fail-grade rule at the type level. It loads the student's plan rank for one
 * course, period and section, grades effective marks of 0 to 40.99 as F and 41 to 50.99 as FX, and
 * saves the record. It reports true when this call or an earlier one flagged the same
 * student-course key in the shared status map. With no plan rank found, nothing is saved and the
 * result is false.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.drools.service.ExamAtktDroolService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class ALTEDualFailGradeDroolAtktServiceImpl implements ExamAtktDroolService {

	@Autowired
	@Lazy
	private EvaluationPlanRankDAO evaluationPlanRankDAO;

	@Override
	public boolean executeDrool(EvaluationPlanLevelOne type, EvaluationPlan plan, EvaluationPlanLevelTwo subType, EvaluationPlanLevelTwoRank rank, EvaluationSequenceDetail repeatEvent, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> statusMap, Map<String, Boolean> subminimumStatusMap, List<EvaluationSequenceDetail> evaluationSequenceDetailList) {
		return ALTEDualFailGradeDroolCalculation(type, plan, courseVariant, period, section, admission, statusMap);
	}

	private boolean ALTEDualFailGradeDroolCalculation(EvaluationPlanLevelOne type, EvaluationPlan plan, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> statusMap) {
		boolean finalStatus = false;
		// The key joins admission, course variant, period and section ids with underscores, e.g.
		// 5_12_3_7, and matches the keys earlier calls wrote into statusMap.
		String key = admission.getId()+"_"+courseVariant.getId()+"_"+period.getId()+"_"+section.getId();
		EvaluationPlanRank planRankData = evaluationPlanRankDAO.getPlanDataForUWCResitDrool(admission.getId(), courseVariant.getId(), period.getId(), section.getId(), plan.getId());
		if(planRankData != null) {
			double effectiveMarks = planRankData.getEffectiveMarks();
			if (effectiveMarks >= 0 && effectiveMarks <= 40.99) {
				planRankData.setGrade("F");
			} else if (effectiveMarks >= 41 && effectiveMarks <= 50.99) {
				planRankData.setGrade("FX");
				// Only the FX band sets the flag; an F grade leaves the map unchanged, so F alone
				// returns false unless the key was already set.
				statusMap.put(key, true);
			}
			// The record is saved whether or not a grade was changed above.
			evaluationPlanRankDAO.update(planRankData);
			// Reads back from the map rather than a local flag, so a true written for this key
			// earlier is kept, e.g. F now after FX earlier still returns true.
			finalStatus = statusMap.getOrDefault(key, false);
		}
		return finalStatus;
	}

	@Override
	public boolean isResponsibleFor(String templateCode) {
		return "ALTE_DUAL_FAIL_GRADE".equalsIgnoreCase(templateCode);
	}
	
	@Override
	public boolean supportsLevel(String level) {
		// Runs only at the type level; other levels skip this rule.
		return "TYPE_LEVEL".equals(level);			
	}
}
