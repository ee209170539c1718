/*
 * Declares a bill-header-scoped search for fee concessions using DataListCriteria, alongside a
 * record count for the same header.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillFeeConcession;

import java.util.List;

public interface BillFeeConcessionService extends GenericService<BillFeeConcession> {

	List<BillFeeConcession> findByCriteria(DataListCriteria dataListCriteria, Long billHeaderId);

	Long findTotalRecordCount(Long billHeaderId);

}
