/*
 * Declares BillDependantDetails queries: rows for one bill as model objects, and a total count for
 * that bill.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.model.BillDependantDetailsModel;

import java.util.List;

public interface BillDependantDetailsDAO extends GenericDAO<BillDependantDetails, Long> {
    List<BillDependantDetailsModel> findByCriteria(DataListCriteria criteria, Long billId);

	Long findTotalRecordCount(Long billId);

	@Override
	BillDependantDetails findById(Long id);

}
