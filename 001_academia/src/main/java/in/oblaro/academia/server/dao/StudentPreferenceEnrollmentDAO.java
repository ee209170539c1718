/*
 * Declares StudentPreferenceEnrollment persistence with Long keys and queries over students'
 * course variant preferences. It also lists preferences that are not yet enrolled, updates one by
 * student, variant and course ids, and returns a Boolean priority check.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSPriorityEnrollmentCourseVariant;
import in.oblaro.academia.common.wsentity.WSStudentPreferenceEnrollment;
import in.oblaro.academia.server.entity.StudentPreferenceEnrollment;
import in.oblaro.academia.server.model.StudentCoursePrefrenceModel;

import java.util.List;
import java.util.Set;

public interface StudentPreferenceEnrollmentDAO extends GenericDAO<StudentPreferenceEnrollment, Long> {

	List<WSPriorityEnrollmentCourseVariant> getCourseVariantPreferenceEnrollment(Long academicLevelId, Long academicProgramId, Long studentId);

	/**
	 * Filters by admission details, branch, program and session ids plus sets of course component
	 * and variant ids.
	 */
	List<WSStudentPreferenceEnrollment> getStudentCourseVariantPreference(Long academicLevelId, Long academicProgramId, Long admissionDetailsId, Long branchId, Set<Long> courseCompIds, Set<Long> courseVarIds,Long programId,Long sessionId);

	List<StudentCoursePrefrenceModel> getNotEnrolledStudentPrefrence();

	/**
	 * Void write keyed by student, variant and course ids, so nothing is returned to show which
	 * rows changed.
	 */
	void updateStudentPrferences(Long studentId, Long variantId, Long courseId);

	Boolean getStudentCourseVariantPreferencePriority(Long padmisssionDetailsId, Long seatReservationPreferenceId, Long studentRegistrationPreferenceId, Long programId, Long academicProgramId,Long sessionId);

}
