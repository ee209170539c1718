/*
 * Declares a service typed to ExaminationResult entities for student-specific moderation. It reads
 * assessment-type ranks for a student model, then applies moderation over rank entries using a
 * per-id map of moderation models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExamStudentModerationModel;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.ExaminationResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentSpecificModerationService extends GenericService<ExaminationResult>{

	/**
	 * Takes rank entries plus a map from Long id to ExamStudentModerationModel, and returns a Set
	 * of Long ids.
	 */
	Set<Long> updateTypeLevelModeration(List<EvaluationPlanLevelOneRank> levelOneRankList,
			Map<Long, ExamStudentModerationModel> handrMap);

	/**
	 * Produces List<EvaluationPlanLevelOneRank>, the same type that updateTypeLevelModeration
	 * accepts as its first argument.
	 */
	List<EvaluationPlanLevelOneRank> getAssessmentTypeForStudent(ExamStudentSpecificCalculationModel examModel);

}
