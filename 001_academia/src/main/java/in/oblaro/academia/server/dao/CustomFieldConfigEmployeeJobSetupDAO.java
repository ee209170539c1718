/*
 * Loads custom-field configuration for employee job setup. It returns setup entities by setup and
 * module id, config rows for an academy location, and the same setup and module data as
 * CustomFieldPortalSetupModel views.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.server.model.CustomFieldPortalSetupModel;

import java.util.List;

public interface CustomFieldConfigEmployeeJobSetupDAO extends GenericDAO<CustomFieldConfigEmployeeJobSetup, Long> {
    List<CustomFieldConfigEmployeeJobSetup> findAllCustomFieldBYSetupIdAndModuleId(Long setupId, Long moduleId);

    /**
     * The academy location id is passed as a String, unlike the Long ids used by the other
     * methods.
     */
    List<CustomFieldConfig> loadCustomFieldConfigSetup(String academyLocationId);

    List<CustomFieldPortalSetupModel> findAllCustomFieldBYSetupIdAndModuleIdForEmployeeJob(Long setupId, Long moduleId);
}
