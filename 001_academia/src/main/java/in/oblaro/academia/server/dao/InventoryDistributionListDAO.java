/*
 * Declares data access for InvtDistributionList entities keyed by Long, with queries that return
 * either distribution lists or their InvtDistributionItemList rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.InvtDistributionItemList;
import in.oblaro.academia.server.entity.InvtDistributionList;

import java.util.List;

public interface InventoryDistributionListDAO extends GenericDAO<InvtDistributionList, Long> {
	/**
	 * Every filter is a single Long id except itemIds, which is a list, while DataListCriteria
	 * carries the list options.
	 */
	List<InvtDistributionList> getDistributionList(DataListCriteria dataListCriteria, Long departId,Long categoryId,Long subcategoryId,Long groupId,Long periodId,List<Long> itemIds);
	InvtDistributionList findDistributionListById(Long distributionId);
	List<InvtDistributionItemList> findAllDistributionItemListByDistributionId(Long distributionId);
	List<InvtDistributionItemList> findByReadingMaterialId(Long itemMasterId);
	/**
	 * Takes the same distribution id and returns the same entity type as findDistributionListById.
	 */
	InvtDistributionList findDistributionById(Long distributionId);
	
}
