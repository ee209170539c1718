/*
 * Declares a paged list of BillScholarshipReceived rows, taking a DataListCriteria and an academy
 * location id, plus a Long total count that takes only the location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillScholarshipReceived;

import java.util.List;

public interface BillScholarshipReceivedDAO extends GenericDAO<BillScholarshipReceived, Long> {

	List<BillScholarshipReceived> findByCriteria(DataListCriteria criteria, Long academyLocationId);

	Long findTotalRecordCount(Long academyLocationId);

}
