/*
 * Declares the persistence contract for FollowupDetail records keyed by Long, with a paged search,
 * its count and a plain lookup by request id.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.servicerequest.entity.FollowupDetail;

import java.util.List;

public interface FollowupDetailDAO extends GenericDAO<FollowupDetail, Long> {

	/**
	 * Narrows results by search key and request id, and shapes the list with DataListCriteria.
	 */
	List<FollowupDetail> findAll(String searchKey, DataListCriteria listCriteria, Long requestId);

	/**
	 * Takes no list criteria, so pair it with findAll using the same search key and request id to
	 * get the total count.
	 */
	Long findAllCount(String searchKey, Long requestId);

	List<FollowupDetail> findByRequestId(Long requestId);

}
