/*
 * Data access for CourseTransferServiceRequest with generated ids. It adds lookups by request id
 * and of the CourseTransferRequestDetail by service request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CourseTransferServiceRequest;

public interface CourseTransferServiceRequestDAO extends GenericIDGenDAO<CourseTransferServiceRequest, Long> {

	CourseTransferServiceRequest findByRequestId(Long requestId);

	CourseTransferRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

	/**
	 * Takes the whole request and returns a primitive boolean.
	 */
	boolean validateValidRequestExist(CourseTransferServiceRequest courseTransferServiceRequest);
}
