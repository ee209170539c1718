/*
 * Adds a total count and a lookup by Integer standard master id to the Integer-keyed generic DAO
 * for StandardMasterItem.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StandardMasterItem;

import java.util.List;

public interface StandardMastersItemsDAO extends GenericDAO<StandardMasterItem, Integer> {
	Long findTotalStandardMastersCount();

	public List<StandardMasterItem> findByStandardMasterId(Integer standardMasterId);

}
