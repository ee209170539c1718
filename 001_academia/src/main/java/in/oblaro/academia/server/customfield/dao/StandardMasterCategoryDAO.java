/*
 * Declares two lookups of StandardMasterCategory entries returned as WSNameValue pairs, one
 * filtered by an owner string and one by a collection of ids.
 */
package in.oblaro.academia.server.customfield.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.StandardMasterCategory;
import in.oblaro.academia.server.dao.GenericDAO;

import java.util.Collection;
import java.util.List;

public interface StandardMasterCategoryDAO extends GenericDAO<StandardMasterCategory, Long> {

	public List<WSNameValue> findStandardMasterItems(String owner);

	public List<WSNameValue> findStandardMasterItemsByIds(Collection<Long> ids);

}
