/*
 * Declares lookups for MobileAssignment rows beyond the GenericDAO basics. It finds one record by
 * assignment id and an optional group id, lists records by sync status within an institute, and
 * counts the rows of one institute.
 */
package in.oblaro.academia.server.mobile.dao;

import in.oblaro.academia.common.enumeration.MobileSyncStatus;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.MobileAssignment;

import java.util.List;

public interface MobileAssignmentDAO extends GenericDAO<MobileAssignment, Long>
{
	public MobileAssignment findMobileAssignment(final Long assignmentId, final Long groupId);

	public List<MobileAssignment> findUnSyncedRecords(String instituteId);

	public List<MobileAssignment> findRecords(final MobileSyncStatus mobileSyncStatus, String instituteId);

	public Long count(String instituteId);
}
