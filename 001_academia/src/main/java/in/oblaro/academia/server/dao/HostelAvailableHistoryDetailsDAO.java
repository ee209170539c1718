/*
 * Declares a query for HostelAvailableHistoryDetails records by room detail id, extending
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostelAvailableHistoryDetails;

import java.util.List;

public interface HostelAvailableHistoryDetailsDAO extends GenericDAO<HostelAvailableHistoryDetails, Long> {

    List<HostelAvailableHistoryDetails> findDetailByRoom(Long roomDetailId);

}
