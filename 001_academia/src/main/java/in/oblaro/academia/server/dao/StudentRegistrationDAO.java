/*
 * Declares registration lookups on StudentRegistration with Long keys, by admission or by student
 * plus a second id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentRegistration;

import java.util.List;
import java.util.Map;

public interface StudentRegistrationDAO extends GenericDAO<StudentRegistration, Long> {

	StudentRegistration findStartRegeistrationDetail(Long admissionId);

	/**
	 * This and findStartRegeistrationDetailByStudentIdAndintakeYearId differ only in the capitals
	 * B and S. Here the second Long is named intakeYearId; there it is named curriculumId.
	 */
	StudentRegistration findStartRegeistrationDetailBystudentIdAndintakeYearId(Long studentId, Long intakeYearId);

	/**
	 * Returns untyped Maps instead of entities, so callers cast each value.
	 */
	List<Map> findStartRegeistrationDetailByStudentId(Long admissionId);

	StudentRegistration findStartRegeistrationDetailByStudentIdAndintakeYearId(Long studentId, Long curriculumId);
}
