/*
 * Declares RequestStatus data access keyed by Long, with stage-based list and count queries and a
 * status lookup.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.RequestStatus;

import java.util.List;

public interface RequestStatusDAO extends GenericDAO<RequestStatus, Long> {

	/**
	 * The matching count method takes only the stage string, not the DataListCriteria.
	 */
	List<RequestStatus> findAllStatusByStage(String requestStage, DataListCriteria dataListCriteria);

	Long findTotalRequestStatusCount(String requestStage);

	List<RequestStatus> findAllStatusInProgress();

	/**
	 * Takes a status code string together with a service request id and returns a single status.
	 */
	RequestStatus findStatusByItemCode(String statusCode, Long serviceRequestId);

}
