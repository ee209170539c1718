/*
 * Declares lookups of HREmpLeaveRequestDetails rows by a leave request id, in addition to the
 * GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HREmpLeaveRequestDetails;

import java.util.List;

public interface HREmpLeaveRequestDetailsDAO extends GenericDAO<HREmpLeaveRequestDetails, Long> {

   public List<HREmpLeaveRequestDetails> gridData(Long empLeaveRequestId);

   public List<HREmpLeaveRequestDetails> getHREmpLeaveRequestDetails(Long leaveRequestId);
}
