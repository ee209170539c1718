/*
 * Data access for HrLeaveTypeDocument entities keyed by Long, listed either by leave type id or by
 * master id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HrLeaveTypeDocument;

import java.util.List;

public interface HrLeaveTypeDocumentDAO extends GenericDAO<HrLeaveTypeDocument, Long> {
	public List<HrLeaveTypeDocument> findMappedLeaveDocsByType(Long leaveType);

	public List<HrLeaveTypeDocument> findMappedDocsByMasterId(Long masterId);

}
