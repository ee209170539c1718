/*
 * Data access for ChangeExamDateServiceRequest with generated ids. It adds lookups of the
 * ChangeExamDateRequestDetail by service request id and of the request by request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamDateRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamDateServiceRequest;

public interface ChangeExamDateServiceRequestDAO extends GenericIDGenDAO<ChangeExamDateServiceRequest, Long> {

	ChangeExamDateRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

	ChangeExamDateServiceRequest findByRequestId(Long requestId);

}
