/*
 * Service contract for StudentPreferenceEnrollment: a course-variant preference query, a query
 * with no arguments for preferences not yet enrolled, and an update that takes three ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSPriorityEnrollmentCourseVariant;
import in.oblaro.academia.server.entity.StudentPreferenceEnrollment;
import in.oblaro.academia.server.model.StudentCoursePrefrenceModel;

import java.util.List;

public interface StudentPreferenceEnrollmentService extends GenericService<StudentPreferenceEnrollment> {
	/**
	 * Takes six ids, from program down to student and course variant.
	 */
	List<WSPriorityEnrollmentCourseVariant> getCourseVariantPreferenceEnrollment(Long programId, Long programBatchId,
			Long courseId, Long periodId, Long studentId, Long courseVariantId);

	List<StudentCoursePrefrenceModel> getNotEnrolledStudentPrefrence();

	void updateStudentPrferences(Long studentId, Long enrollmentPrefrenceId, Long courseId);
}
