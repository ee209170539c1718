/*
 * Declares lookups and one update for FinalStudentCourseAllocation records.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FinalStudentCourseAllocation;

import java.util.List;

public interface FinalStudentCourseAllocationDAO extends GenericDAO<FinalStudentCourseAllocation, Long> {

	List<FinalStudentCourseAllocation> findNotEnrolledAllocations();

	/**
	 * Declared void, so it returns no result to the caller.
	 */
	void updateStudentPrferences(Long oldAllocationId, Long programId, Long batchId, Long studentId);
}
