/*
 * Declares data access for InvtTypeMaster entities keyed by Long, with a list query filtered by
 * text and active flag, and a single-result lookup by value.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.InvtTypeMaster;

import java.util.List;

public interface InventoryTypeMasterDAO extends GenericDAO<InvtTypeMaster, Long> {
	List<InvtTypeMaster> getInventoryTypeMasterList(String searchText, Boolean active);
	InvtTypeMaster findItemCategoryByValue(String value);
 
}
