/*
 * Collects data for graduation certificates: stored records by student and program collections, a
 * list of certificate models, name-value projections over programs and admissions, and course
 * equivalences for failed courses.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.GraduationCertificateModel;
import in.oblaro.academia.server.entity.GraduationRecordsforCertificate;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface GraduationRecordsforCertificateService extends GenericService<GraduationRecordsforCertificate>{

	/**
	 * Takes two Collection<Long> arguments, admnId and admissionIds, in that order; callers must
	 * pass them in the order shown.
	 */
	List<GraduationRecordsforCertificate> findAllByStudentAndPrograms(Collection<Long> admnId,
			Collection<Long> admissionIds);

	List<GraduationCertificateModel> findAllStudentsForGraduationCertificate();

	List<NameValueModel> getDataForBuzzDistinction(Collection<Long> programIds, Collection<Long> admissionIds);

	List<NameValueModel> findAllCourseGroupByProgramId(Collection<Long> admissionIds);

	/**
	 * Takes failed course ids as a Set, so duplicates cannot be passed, together with program,
	 * evaluation group and course group ids.
	 */
	List<NameValueModel> findCourseEquivalenceIdsForFailCourses(Long programId, Long evaluationGroupId,
			Set<Long> failCourseids, Long courseGroupId);

}
