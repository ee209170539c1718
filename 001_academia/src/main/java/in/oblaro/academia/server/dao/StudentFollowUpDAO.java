/*
 * Persistence contract for StudentFollowup entities keyed by Long; each list query takes a student
 * id, and two of them also take an academy id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentFollowup;

import java.util.List;

public interface StudentFollowUpDAO extends GenericDAO<StudentFollowup, Long> {
	List<StudentFollowup> studentFollowupLatestList(Long studentId, Long academyId);

	List<StudentFollowup> getLastFollowUpByStudentId(Long studentId);

	List<StudentFollowup> findAllGridData(Long studentId, Long academyId);
}
