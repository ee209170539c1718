/*
 * Declares the service contract for FDOutwardItemDetails entities. It adds a criteria list, two
 * smart searches on internal packet number and docket number that share the same location, program
 * type and item type scope, and two duplicate checks that take lists of values.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.FDOutwardItemDetails;

import java.util.List;

public interface FDOutwardItemDetailsService extends GenericService<FDOutwardItemDetails> {

	public List<FDOutwardItemDetails> findByCriteria(Long criteriaItemId, DataListCriteria dataListCriteria); 
	public List<FDOutwardItemDetails> findOutwardByInternalPacketNoSmartSearch(String internalPacketNo, Long academyLocationId, Long programTypeId, Long itemTypeId);	
	public List<FDOutwardItemDetails> findOutwardByDocketNoSmartSearch(String docketNo, Long academyLocationId, Long programTypeId, Long itemTypeId);
	/**
	 * Takes a list of dockets for one item id and returns a single WSNameValue.
	 */
	public WSNameValue checkDuplicateDocketForOutward(Long fdItemId, List<String> dockets);
	/**
	 * Has the same shape as the docket check above, applied to internal packet numbers.
	 */
	public WSNameValue checkDuplicateInternalPacketNoForOutward( Long fdItemId,List<String> internalPacketNos);
}
