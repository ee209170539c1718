/*
 * Declares the service contract for FDManagementItems. It extends GenericIDGenService rather than
 * GenericService. It adds a many-filter grid query, two smart searches scoped by location and
 * program type, and a lookup that returns one item for an inward number.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FDManagementItems;

import java.util.Date;
import java.util.List;

public interface FDManagementItemsService extends GenericIDGenService<FDManagementItems> {

	/**
	 * Each filter is a separate argument, including item type given both as a code and label and
	 * as an id, and a from-to range on the inward date.
	 */
	public List<FDManagementItems> gridData(DataListCriteria dataListCriteria,
			String itemTypeCode, Long programId, String inwardNo,Long locationId, Long programTypeId, String itemTypeLabel, 
			Long itemTypeId,String fileNo, Date dateOfInwardFrom, Date dateOfInwardTo, Long personId);
	public List<FDManagementItems> findByInwardNoSmartSearch(String inwardNo, Long academyLocationId, Long programTypeId);
	public List<FDManagementItems> findByBillNoSmartSearch(String billNo, Long academyLocationId, Long programTypeId);
	/**
	 * Returns one item, whereas findByInwardNoSmartSearch returns a list.
	 */
	public FDManagementItems findByInwardNo(String inwardNoSmartSearch);
	
}
