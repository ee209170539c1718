/*
 * Declares the persistence contract for lack-of-other-criteria service requests keyed by Long. It
 * covers request and detail lookups and an existence check.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.LackOfOtherCriteriaRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LackOfOtherCriteriaServiceRequest;

public interface LackOfOtherCriteriaServiceRequestDAO extends GenericDAO<LackOfOtherCriteriaServiceRequest, Long> {

    /**
     * Looks up by service request id and returns the detail type, not the request.
     */
    LackOfOtherCriteriaRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

    LackOfOtherCriteriaServiceRequest findByRequestId(Long requestId);

	/**
	 * The return type is a primitive boolean, so the result is never null.
	 */
	boolean validateValidRequestExist(LackOfOtherCriteriaServiceRequest lackOfOtherCriteriaServiceRequest);

}
