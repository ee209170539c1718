/*
 * Declares ImportUtilityMaster lookups: one record by code, or the list returned by
 * findConfigured.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ImportUtilityMaster;

import java.util.List;

public interface ImportUtilityMasterDAO extends GenericDAO<ImportUtilityMaster, Long> {

    ImportUtilityMaster findByCode(String code);

    List<ImportUtilityMaster> findConfigured();

}
