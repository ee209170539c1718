/*
 * Declares operations on mobile assignment tracking records: lookup by assignment and group id,
 * pushing a homework assignment or a course session diary entry to the mobile platform, deletion,
 * and per-institute counting and unsynced listing.
 */
package in.oblaro.academia.server.mobile.service;

import in.oblaro.academia.server.entity.MobileAssignment;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface MobileAssignmentService extends GenericService<MobileAssignment> {
	MobileAssignment findMobileAssignment(Long assignmentId, Long groupId);

	void liveSync(MobileAssignment mobileAssignment);
	
	void deleteAssignment(MobileAssignment mobileAssignment);
	
	Long count(String instituteId);
	
	List<MobileAssignment> findUnSyncedRecords(String instituteId);
	
	void liveCourseSessionDiarySync(MobileAssignment mobileAssignment);
}
