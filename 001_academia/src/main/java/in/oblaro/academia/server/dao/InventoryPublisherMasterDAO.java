/*
 * Declares data access for InvtPublisherMaster entities keyed by Long, adding one list query
 * filtered by a text argument.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.InvtPublisherMaster;

import java.util.List;

public interface InventoryPublisherMasterDAO extends GenericDAO<InvtPublisherMaster, Long> {
	List<InvtPublisherMaster> getInventoryPublisherMasterList(String editorText);
}
