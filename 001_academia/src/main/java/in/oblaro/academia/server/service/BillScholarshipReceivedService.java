/*
 * Declares a bill-header-scoped search for received scholarship records using DataListCriteria,
 * together with a record count for that header.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillScholarshipReceived;

import java.util.List;

public interface BillScholarshipReceivedService extends GenericService<BillScholarshipReceived> {

	List<BillScholarshipReceived> findByCriteria(DataListCriteria dataListCriteria, Long billHeaderId);

	Long findTotalRecordCount(Long billHeaderId);

}
