/*
 * Declares a service over InvtTypeMaster entities, with a list filtered by search text and an
 * active flag, and a lookup of one entry by its category value string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.InvtTypeMaster;

import java.util.List;

public interface InventoryTypeMasterService extends GenericService<InvtTypeMaster> {


    public List<InvtTypeMaster> getInventoryTypeMasterList(String searchText, Boolean isActive);
    public InvtTypeMaster findItemCategoryByValue(String itemCategoryValue);

}
