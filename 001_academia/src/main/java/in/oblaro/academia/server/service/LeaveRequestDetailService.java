/*
 * Adds a lookup by user id and Date that returns a single LeaveRequestDetail rather than a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.servicerequest.entity.LeaveRequestDetail;

import java.util.Date;

public interface LeaveRequestDetailService extends GenericService<LeaveRequestDetail> {
    LeaveRequestDetail leaveRequestDetailByUserIdAndAbsentDate(Long userId, Date absentDate);
}
