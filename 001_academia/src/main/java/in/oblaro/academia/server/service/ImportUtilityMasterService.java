/*
 * Declares ImportUtilityMaster lookups: one master by code, and the list of configured masters.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ImportUtilityMaster;

import java.util.List;

public interface ImportUtilityMasterService extends GenericService<ImportUtilityMaster> {
    ImportUtilityMaster findByCode(String code);

    List<ImportUtilityMaster> findConfigured();
}
