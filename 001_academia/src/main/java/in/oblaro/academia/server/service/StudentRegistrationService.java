/*
 * Declares the service contract for StudentRegistration entities. It adds a save that takes the
 * WSStudentRegistration transfer type, and several lookups by registration id, by student, or by
 * student and intake year.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSStudentRegistration;
import in.oblaro.academia.server.entity.StudentRegistration;

import java.util.List;
import java.util.Map;

public interface StudentRegistrationService extends GenericService<StudentRegistration> {

	/**
	 * Takes the WSStudentRegistration transfer model, not the StudentRegistration entity that this
	 * service is typed to.
	 */
	void saveStudentRegistration(WSStudentRegistration entity);

	StudentRegistration findStartRegeistrationDetail(Long id);

	StudentRegistration findStartRegeistrationDetailBystudentIdAndintakeYearId(Long studentId, Long intakeYearId);

	/**
	 * Returns untyped Map rows, unlike the sibling lookups, which return StudentRegistration
	 * entities.
	 */
	List<Map> findStartRegeistrationDetailByStudentId(Long studentId);

	StudentRegistration findStartRegeistrationDetailByStudentIdAndintakeYearId(Long studentId, Long intakeYearId);

}
