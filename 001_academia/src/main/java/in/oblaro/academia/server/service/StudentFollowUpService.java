/*
 * Declares StudentFollowup queries on top of GenericService; each returns a List<StudentFollowup>,
 * taking a user and period, an academic period and program, or a student id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentFollowup;

import java.util.List;

public interface StudentFollowUpService extends GenericService<StudentFollowup> {
	
	List<StudentFollowup> studentFollowupLatestList(Long userId, Long periodId);

	List<StudentFollowup> findAllGridData(Long academicPeriod, Long program);
	
	List<StudentFollowup> getLastFollowUpByStudentId(Long studentId);

}
