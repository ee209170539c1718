/*
 * Query contract for ExamRevaluationRuleMapping entities. It looks up rule mappings by revaluation
 * type and period, by student, or by a wide set of course and academic filters, and it counts
 * revaluation applications. Results come back as entities, ExaminationStudentRevaluationModel
 * rows, NameValueModel pairs or a single Long count.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.RevaluationType;
import in.oblaro.academia.server.entity.ExamRevaluationRuleMapping;
import in.oblaro.academia.server.model.ExaminationStudentRevaluationModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface ExamRevaluationRuleMappingDAO extends GenericDAO<ExamRevaluationRuleMapping, Long> {

	/**
	 * Takes the type as the RevaluationType enum and returns one model, while
	 * findRuleMappingByTypeAndPeriodList takes the type as a String and returns a list.
	 */
	ExaminationStudentRevaluationModel findRuleMappingByTypeAndPeriod(RevaluationType revalTypeEnum, Long periodId);
	
	/**
	 * Its filters mix Long ids, free-text strings and a fromDate/toDate range.
	 */
	List<NameValueModel> findRuleMappingByRevaluation(Long planId, String courseName, String category, Date fromDate, Date toDate, Long programId, Long academicLevelId, String categoryType, Long branchId, Long examPeriodId, String str, Long academicPeriodId, Long batchId);

	List<ExamRevaluationRuleMapping> findByRevalRule(Long studentId);
	
	List<ExaminationStudentRevaluationModel> findRuleMappingByTypeAndPeriodList(String revalTypeEnum, Long periodId);
	/**
	 * Method returns student applied for revaluation count by revaluation type and batch
	 * @param revalTypeEnum
	 * @param periodId
	 * @param batchId
	 * @param planId
	 * @param courseId
	 * @return
	 */
	Long getStudentRevaluationAppliedCountByPeriodBatchId(RevaluationType revalTypeEnum, Long periodId, Long batchId, Long planId, Long courseId);

}
