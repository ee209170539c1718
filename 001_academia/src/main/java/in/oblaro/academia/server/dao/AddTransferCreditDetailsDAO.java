/*
 * Declares Long-keyed persistence for AddTransferCreditDetails with lookups by admission, period,
 * course, class component, evaluation plan and student. Results come back as entities, credit-type
 * models, name/value results and a String-to-Double mark map. Many methods take several Long ids
 * in differing orders, so argument order must be matched to each signature.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AddTransferCreditDetails;
import in.oblaro.academia.server.model.AcademicProgramIntegrationModel;
import in.oblaro.academia.server.model.ExamMarksheetTransferCreditModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface AddTransferCreditDetailsDAO extends GenericDAO<AddTransferCreditDetails, Long> {

	/**
	 * Besides admission and period it also needs academy location and course ids; all four are
	 * Long, so only the declared order keeps arguments from being swapped.
	 */
	AddTransferCreditDetails findByAdmissionIdAndPeriodId(Long admissionId, Long periodId, Long academyLocationId, Long courseId);

	/**
	 * Takes period before admission, the reverse of the method above.
	 */
	NameValueModel whetherEvaluationPlanSelected(Long periodId, Long admissionId);

	List<AddTransferCreditDetails> findByAdmissionId(Long admissionId);

	List<AcademicProgramIntegrationModel> getCreditType(Long admissionId, Long classComponentId);

	NameValueModel findByCreditType(Long admissionId, Long evaluationPlanId, Long courseId, Long classComponentId);

	AddTransferCreditDetails findByAdmissionIdAndCourseId(Long admissionId, Long courseId);

	List<AcademicProgramIntegrationModel> getCreditTypeByStudentId(Long studentId);
	
	/**
	 * Get the Mark and Grade for Add Transfer Credit Details to set in the Exam Mark Against Learning Object
	 * 
	 * @param addTransferCreditDetailsId
	 * @param testId
	 * @param admissionId
	 * @param evaluationPlanId
	 * @return
	 */
	NameValueModel getMarksAndGradeForALTE(Long addTransferCreditDetailsId, Long admissionId, Long testId, Long evaluationPlanId);

	Map<String, Double> findTransferMarksByStudent(Long studentId);

	List<ExamMarksheetTransferCreditModel> getTransferDataByStudentId(Long studentId);
	
	/**
	 * Like whetherEvaluationPlanSelected, takes period before admission, the opposite of
	 * findByAdmissionIdAndPeriodId.
	 */
	AddTransferCreditDetails findAddTransferCreditDetailsData(Long periodId, Long admissionId, Long courseId,
			Long evaluationPlanId);
}
