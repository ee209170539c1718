/*
 * Declares the persistence contract for hostel leave service requests on GenericIDGenDAO with Long
 * keys. It adds lookups by request id and service request id and an existence check.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveServiceRequest;

public interface HostelLeaveServiceRequestDAO extends GenericIDGenDAO<HostelLeaveServiceRequest, Long> {

    HostelLeaveServiceRequest findByRequestId(Long requestId);

    /**
     * Both this method and findByServiceRequestId take a service request id and return
     * HostelLeaveRequestDetail.
     */
    HostelLeaveRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

    /**
     * The return type is a primitive boolean, so the result is never null.
     */
    boolean validateValidRequestExist(HostelLeaveServiceRequest hostelLeaveServiceRequest);

    HostelLeaveRequestDetail findByServiceRequestId(Long serviceRequestId);
}
