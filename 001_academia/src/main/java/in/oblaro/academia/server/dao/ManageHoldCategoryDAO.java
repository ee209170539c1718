/*
 * Contract for ManageHoldCategory over GenericDAO and Long. It has one criteria-driven entity
 * finder filtered by academy and active flag, and three search-text lookups that return
 * WSNameValue pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ManageHoldCategory;

import java.util.List;

public interface ManageHoldCategoryDAO extends GenericDAO<ManageHoldCategory, Long> {

	List<ManageHoldCategory> findHoldCatByCriteria(Long academyId, Boolean active, DataListCriteria dataListCriteria);

	List<WSNameValue> findAllHoldCategorySearch(String searchText);

	List<WSNameValue> findAllHoldCategoryForLoader(String searchText);

	List<WSNameValue> findAllHoldCategorySearchFliter(String searchText);

}
