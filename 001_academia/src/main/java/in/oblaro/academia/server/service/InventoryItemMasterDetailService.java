/*
 * Declares a service over InvtItemMasterDetail entities, adding one lookup of all detail rows for
 * an inventory item id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.InvtItemMasterDetail;

import java.util.List;

public interface InventoryItemMasterDetailService extends GenericService<InvtItemMasterDetail> {
    List<InvtItemMasterDetail> findAllInventoryItemDetailByItemId(Long inventoryItemdId);

}
