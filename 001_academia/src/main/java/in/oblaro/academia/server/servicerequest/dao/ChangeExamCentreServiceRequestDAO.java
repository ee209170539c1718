/*
 * Generic data access for ChangeExamCentreServiceRequest. It adds a lookup of the
 * ChangeExamCentreRequestDetail by service request id, and of the request itself by request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamCentreRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ChangeExamCentreServiceRequest;

public interface ChangeExamCentreServiceRequestDAO extends GenericDAO<ChangeExamCentreServiceRequest, Long> {

	ChangeExamCentreRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

	ChangeExamCentreServiceRequest findByRequestId(Long requestId);
}
