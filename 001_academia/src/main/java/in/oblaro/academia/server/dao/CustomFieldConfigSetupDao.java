/*
 * Loads custom-field portal setup. It returns CustomFieldConfigPortalSetup entities or
 * CustomFieldPortalSetupModel views by setup and module id, plus config rows for an academy
 * location.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigPortalSetup;
import in.oblaro.academia.server.model.CustomFieldPortalSetupModel;

import java.util.List;

public interface CustomFieldConfigSetupDao extends GenericDAO<CustomFieldConfigPortalSetup, Long> {
    List<CustomFieldConfigPortalSetup> findAllCustomFieldBYSetupIdAndModuleId(Long setupId, Long moduleId);

    /**
     * academyLocationId is a String here, although the other ids in this interface are Long.
     */
    List<CustomFieldConfig> loadCustomFieldConfigSetup(String academyLocationId);

    List<CustomFieldPortalSetupModel> findAllCustomFieldBYSetupIdAndModuleIdForPortal(Long setupId, Long moduleId);

}
