/*
 * Declares the persistence contract for exam concession service requests, built on GenericIDGenDAO
 * with Long keys. It adds lookups by request id and by service request id, and two overloaded
 * checks for whether a request exists.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.wsentity.servicerequest.WSExamConcessionServiceRequest;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionServiceRequest;

public interface ExamConcessionServiceRequestDAO extends GenericIDGenDAO<ExamConcessionServiceRequest, Long> {

	ExamConcessionServiceRequest findByRequestId(Long requestId);

	ExamConcessionServiceRequest findDetailsByServiceRequest(Long serviceRequestId);

	/**
	 * The return type is a primitive boolean, so callers get true or false and never null.
	 */
	boolean validateValidRequestExist(ExamConcessionServiceRequest examconcessionServiceRequest);

	/**
	 * Takes the same service request id as findDetailsByServiceRequest and returns the same entity
	 * type.
	 */
	ExamConcessionServiceRequest findFromBatchByServiceRequest(Long serviceRequestId);

	/**
	 * This overload also takes the web-service request, and Java selects it when two arguments are
	 * passed.
	 */
	boolean validateValidRequestExist(ExamConcessionServiceRequest examconcessionServiceRequest,
			WSExamConcessionServiceRequest examconcessionApprovesServiceRequest);

}
