/*
 * Declares the persistence contract for exam leave service requests keyed by Long. One lookup
 * returns the request entity and the other returns its detail type.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExamLeaveServiceRequest;

public interface ExamLeaveServiceRequestDAO extends GenericDAO<ExamLeaveServiceRequest, Long> {

	/**
	 * Looks up by service request id, but the result is an ExamLeaveRequestDetail rather than the
	 * request itself.
	 */
	ExamLeaveRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

	ExamLeaveServiceRequest findByRequestId(Long requestId);


}
