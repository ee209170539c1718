/*
 * Declares the lookup contract for sub-hold categories on top of GenericDAO's Long-keyed entity
 * operations, with most queries filtered by an applyAt id or a sub-hold id. Several queries come
 * in two forms: one taking a single id and a batched one taking collections. Some also come as
 * entity and model variants over the same filter.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ManageHoldANdSubHoldCategoryModel;
import in.oblaro.academia.common.wsentity.ManageHoldModelForLoader;
import in.oblaro.academia.common.wsentity.ManageSubHoldCategoryGridModel;
import in.oblaro.academia.common.wsentity.ManageSubHoldCategoryModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ManageSubHoldCategory;

import java.util.List;
import java.util.Set;

public interface ManageSubHoldCategoryDAO extends GenericDAO<ManageSubHoldCategory, Long> {

    List<ManageSubHoldCategory> findHoldCatByCriteria(Long applyAt, Boolean activeOnly, DataListCriteria criteria);

    List<ManageSubHoldCategoryGridModel> findSubHoldCategory(Long applyAt, Boolean activeOnly, DataListCriteria criteria);

    List<ManageSubHoldCategoryGridModel> findMappedProgramHoldCount(Long applyAt, Boolean activeOnly, DataListCriteria criteria);

    /**
     * Takes the same applyAt input as findBySubHoldCatRecords below, but returns
     * ManageSubHoldCategoryModel objects where that method returns entities.
     */
    List<ManageSubHoldCategoryModel> findBySubHoldCatRecord(Long applyAt);

    List<ManageSubHoldCategory> findBySubHoldCatRecords(Long applyAt);

    List<WSNameValue> findAllSubHoldCategorySearch(String search);

    List<WSNameValue> findAllSubHoldCategoryForLoader(String search);

    List<WSNameValue> findAllSubHoldCategoryByHoldId(Long applyAt);

    List<WSNameValue> findBySubHoldUsersRecord(Long subHoldId);

    List<WSNameValue> findBySubHoldUsersRecordByRoles(Long subHoldId);

    ManageSubHoldCategoryModel findApplyAtBySubHoldId(Long subHoldId);

    /**
     * Takes only the sub-hold name; no applyAt value is passed despite the method name.
     */
    ManageHoldANdSubHoldCategoryModel findHoldBySubHoldNameAndApplyAt(String subHoldName);
    
    List<ManageHoldModelForLoader> findAllSubHoldCategoryByHoldIds(Set<Long> applyAts);

    /**
     * Batched form of findBySubHoldUsersRecord, taking a list of sub-hold ids plus a set of user
     * ids; the roles variant below takes role ids instead.
     */
    List<WSNameValue> findBySubHoldsUsersRecord(List<Long> subHoldIds, Set<Long> userId);

    List<WSNameValue> findBySubHoldsUsersRecordByRoles(List<Long> subHoldIds, Set<Long> roleId);

}
