/*
 * Data access for CourseWithdrawalServiceRequest with generated ids. It adds lookups by request id
 * and of the CourseWithdrawalRequestDetail by service request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.CourseWithdrawalRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.CourseWithdrawalServiceRequest;

public interface CourseWithdrawalServiceRequestDAO extends GenericIDGenDAO<CourseWithdrawalServiceRequest, Long> {

	CourseWithdrawalServiceRequest findByRequestId(Long requestId);

	CourseWithdrawalRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

	/**
	 * The parameter is named courseTransferServiceRequest, but its type is
	 * CourseWithdrawalServiceRequest.
	 */
	boolean validateValidRequestExist(CourseWithdrawalServiceRequest courseTransferServiceRequest);
}
