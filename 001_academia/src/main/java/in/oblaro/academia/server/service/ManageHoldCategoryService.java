/*
 * Declares the service contract for ManageHoldCategory entities: GenericService operations, plus a
 * paged query filtered by campus and active flag that returns entities, and three search-text
 * lookups that return name/value pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ManageHoldCategory;

import java.util.List;

public interface ManageHoldCategoryService extends GenericService<ManageHoldCategory> {

    List<ManageHoldCategory> findHoldCatByCriteria(Long campusId, Boolean active, DataListCriteria criteria);

    List<WSNameValue> findAllHoldCategorySearch(String search);

    List<WSNameValue> findAllHoldCategoryForLoader(String search);

    List<WSNameValue> findAllHoldCategorySearchFliter(String search);

}
