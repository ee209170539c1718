/*
 * Declares portal custom field setup lookups by module and academy location, plus a config listing
 * by search name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigPortalSetup;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigPortalSetup;

import java.util.List;

public interface CustomFieldConfigSetupService extends GenericService<CustomFieldConfigPortalSetup> {

    List<CustomFieldConfigPortalSetup> findAllCustomFieldBYSetupIdAndModuleId(Long moduleId, Long academyLocationId);

    List<CustomFieldConfig> loadCustomFieldConfigSetup(String searchName);

    /**
     * Takes the location first and the module second, the reverse of the entity finder above; both
     * are Long, so swapped ids compile.
     */
    List<WSCustomFieldConfigPortalSetup> findAllCustomFieldBYSetupIdAndModuleIdForPortal(Long academyLocationId, Long moduleId);

}
