/*
 * Declares the service contract for FDItemDetails entities. It adds a criteria list keyed by a
 * management item id, a docket-number search scoped by location, program type and item type, and a
 * duplicate check over a list of dockets.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FDItemDetails;

import java.util.List;

public interface FDItemDetailsService extends GenericService<FDItemDetails> {

	public List<FDItemDetails> findByCriteria(Long fdManagementItemsId, DataListCriteria dataListCriteria);
	public List<FDItemDetails> findByDocketNoSmartSearch(String docketNo, Long academyLocationId, Long programTypeId, Long itemTypeId); 
	/**
	 * Takes a whole list of dockets and returns one WSNameValue rather than a result for each
	 * docket.
	 */
	public WSNameValue checkDuplicateDocketForInward(Long fdItemId, List<String> dockets);
}
