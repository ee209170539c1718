/*
 * Declares the service contract for ManageSubHoldCategory entities, extending GenericService with
 * queries by campus, hold category id, sub-hold mapping id, batch id and free-text search. Results
 * come as entities, grid models, name/value pairs or ManageHoldModelForLoader rows. The user
 * lookups come in single and plural forms. findBySubHoldUsersRecord and its ByRoles variant take
 * one mapping id. findBySubHoldsUsersRecord and its ByRoles variant take a list of mapping ids and
 * also a set of period ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ManageHoldANdSubHoldCategoryModel;
import in.oblaro.academia.common.wsentity.ManageHoldModelForLoader;
import in.oblaro.academia.common.wsentity.ManageSubHoldCategoryGridModel;
import in.oblaro.academia.common.wsentity.ManageSubHoldCategoryModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;

import java.util.List;
import java.util.Set;

public interface ManageSubHoldCategoryService extends GenericService<ManageSubHoldCategory> {

    List<ManageSubHoldCategory> findHoldCatByCriteria(Long campusId, Boolean active, DataListCriteria criteria);

    List<ManageSubHoldCategoryGridModel> findSubHoldCategory(Long campusId, Boolean active, DataListCriteria criteria);

    /**
     * Paged by DataListCriteria like findSubHoldCategory, but keyed by one mapping id instead of a
     * campus id.
     */
    List<ManageSubHoldCategoryGridModel> findMappedProgramHoldCount(Long manageCatSubHoldCatId, Boolean active, DataListCriteria criteria);

    List<ManageSubHoldCategoryModel> findBySubHoldCatRecord(Long manageCatSubHoldCatId);

    List<ManageSubHoldCategory> findBySubHoldCatRecords(Long holdCategoryId);
    List<WSNameValue> findAllSubHoldCategorySearch(String search);
    List<WSNameValue> findAllSubHoldCategoryByHoldId(Long holdId);

    List<WSNameValue> findBySubHoldUsersRecord(Long manageCatSubHoldCatId);
    List<WSNameValue> findAllSubHoldCategoryForLoader(String search);
    List<WSNameValue> findBySubHoldUsersRecordByRoles(Long manageCatSubHoldCatId);

    /**
     * Returns a single WSNameValue for one sub-hold id, not a list.
     */
    WSNameValue findApplyAtBySubHoldId(Long manageSubHoldCategoryId);

    /**
     * Takes one search string and returns one combined hold and sub-hold model.
     */
    ManageHoldANdSubHoldCategoryModel findHoldBySubHoldNameAndApplyAt(String search);

    List<WSNameValue> findAllSubHoldCategoryByBatchId(Long batchId);
    /**
     * The hold ids arrive as a Set, so duplicates are already collapsed before the call.
     */
    List<ManageHoldModelForLoader> findAllSubHoldCategoryByHoldIds(Set<Long> holdIds);
    List<WSNameValue> findBySubHoldsUsersRecord(List<Long> manageCatSubHoldCatIds, Set<Long> periodIds);
    List<WSNameValue> findBySubHoldsUsersRecordByRoles(List<Long> manageCatSubHoldCatIds, Set<Long> periodIds);
}
