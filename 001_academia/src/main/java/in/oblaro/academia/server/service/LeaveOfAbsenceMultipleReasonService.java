/*
 * Extends GenericIDGenService rather than GenericService, unlike most services here, and adds one
 * lookup of LeaveOfAbsenceMultipleReason rows by a request-detail id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceMultipleReason;

import java.util.List;

public interface LeaveOfAbsenceMultipleReasonService extends GenericIDGenService<LeaveOfAbsenceMultipleReason> {
    List<LeaveOfAbsenceMultipleReason> findByLeaveOfAbsenceRequestDetailId(Long leaveOfAbsenceRequestDetailId);
}
