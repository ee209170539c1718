/*
 * Declares data access for InvtItemMasterDetail entities keyed by Long, adding one lookup by item
 * id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.InvtItemMasterDetail;

import java.util.List;

public interface InventoryItemMasterDetailDAO extends GenericDAO<InvtItemMasterDetail, Long> {
	List<InvtItemMasterDetail> findAllInventoryItemDetailByItemId(Long  inventoryItemId);
	
}
