/*
 * Flags a student's course at the subtype level when the level-one rank's obtained marks fall in
 * the 40 to 49.44 band. It loads the level-one rank for the plan type, admission, section, course
 * variant and period, and returns true only inside that band. The status maps, repeat event and
 * event list are not used.
 */
package in.oblaro.academia.server.drools.service.impl;

import in.oblaro.academia.server.dao.EvaluationPlanLevelOneRankDAO;
import in.oblaro.academia.server.drools.service.ExamAtktDroolService;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.Section;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class BothoFailGradeDroolAtktServiceImpl implements ExamAtktDroolService {

	@Autowired
	@Lazy
	private EvaluationPlanLevelOneRankDAO evaluationPlanLevelOneRankDAO;
	
	@Override
	public boolean executeDrool(EvaluationPlanLevelOne type, EvaluationPlan plan, EvaluationPlanLevelTwo subType, EvaluationPlanLevelTwoRank rank, EvaluationSequenceDetail repeatEvent, CourseVariant courseVariant, ProgramBatchPeriodConfiguration period, Section section, Admission admission, Map<String, Boolean> statusMap, Map<String, Boolean> subminimumStatusMap, List<EvaluationSequenceDetail> evaluationSequenceDetailList) {
		boolean status = false;
		// Looks up by the type id, not the subtype, even though this rule runs at the subtype
		// level.
		EvaluationPlanLevelOneRank evaluationPlanLevelOneRank = evaluationPlanLevelOneRankDAO.findAllRecordBasedOnAdmissionIdAndLevelOneId(type.getId(), admission.getId(), section.getId(), courseVariant.getId(), period.getId());
		Double obtainedMarks = evaluationPlanLevelOneRank.getObtainedMarks();
		// Bounds are inclusive: 40 and 49.44 return true, 39.99 and 49.45 return false, and null
		// marks give false.
		if (obtainedMarks != null && obtainedMarks >= 40 && obtainedMarks <= 49.44) {
			status = true;
		}
		return status;
	}

	@Override
	public boolean isResponsibleFor(String templateCode) {
		return "BOTHO_FAIL_GRADE_RULE".equalsIgnoreCase(templateCode);
	}

	@Override
	public boolean supportsLevel(String level) {
		// Restricts this rule to the subtype level; other levels skip it.
		return "SUBTYPE_LEVEL".equals(level);			
	}
}
