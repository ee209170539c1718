/*
 * Contract for LeaveOfAbsenceMultipleReason records over GenericIDGenDAO, not GenericDAO, with two
 * finder queries.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceMultipleReason;

import java.util.List;

public interface LeaveOfAbsenceMultipleReasonDAO extends GenericIDGenDAO<LeaveOfAbsenceMultipleReason, Long> {

	List<LeaveOfAbsenceMultipleReason> findByLeaveOfAbsenceRequestDetailId(Long leaveOfAbsenceRequestDetailId);

	/**
	 * Returns plain strings, not entities, and its first parameter is named studentId.
	 */
	List<String> findByAdmIdandPeriodId(Long studentId, Long periodId);

}
