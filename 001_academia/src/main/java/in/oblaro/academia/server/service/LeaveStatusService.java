/*
 * Adds one lookup that maps a leave-status type string to a single LeaveStatus.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.LeaveStatus;

public interface LeaveStatusService extends GenericService<LeaveStatus> {
    LeaveStatus findDefaultLeaveStatus(String leaveStatusType);
}
