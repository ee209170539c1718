/*
 * Declares the FinalStudentCourseAllocation service on GenericService, with bulk save, lookup and
 * deletion of not-enrolled allocations, and a preference update.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FinalStudentCourseAllocation;

import java.util.List;

public interface FinalStudentCourseAllocationService extends GenericService<FinalStudentCourseAllocation> {

	void saveAll(List<FinalStudentCourseAllocation> finalStudentCourseAllocations);

	List<FinalStudentCourseAllocation> findNotEnrolledAllocations();

	/**
	 * Accepts the same List<FinalStudentCourseAllocation> type that findNotEnrolledAllocations
	 * returns, so that result can be passed straight in.
	 */
	void deleteNotEnrolledAllocations(List<FinalStudentCourseAllocation> finalStudentCourseAllocations);

	void updateStudentPrferences(Long courseId, Long studentId, Long batchId, Long organizationUnitId);
	
}
