/*
 * Declares the persistence contract for lack-of-attendance service requests on GenericIDGenDAO
 * with Long keys, with a lookup by request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.LackOfAttendanceServiceRequest;

public interface LackOfAttendanceServiceRequestDAO extends GenericIDGenDAO<LackOfAttendanceServiceRequest, Long> {

    LackOfAttendanceServiceRequest findByRequestId(Long requestId);

}
