/*
 * Pairs a Long record count by academy location with a paged BillServiceReceived list that takes
 * the same location id plus a DataListCriteria.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillServiceReceived;

import java.util.List;

public interface BillServiceReceivedDAO extends GenericDAO<BillServiceReceived, Long> {

	Long findTotalRecordCount(Long academyLocationId);

	List<BillServiceReceived> findByCriteria(DataListCriteria criteria, Long academyLocationId);

}
