/*
 * Declares lookups for bill dependant detail records: a page of models for one bill header, a
 * record count for that header, and an id lookup redeclared from GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.model.BillDependantDetailsModel;

import java.util.List;

public interface BillDependantDetailsService extends GenericService<BillDependantDetails> {

	List<BillDependantDetailsModel> findByCriteria(DataListCriteria dataListCriteria, Long billHeaderId);

	Long findTotalRecordCount(Long billHeaderId);

	@Override
	BillDependantDetails findById(Long billDependantDetailsId);

}
