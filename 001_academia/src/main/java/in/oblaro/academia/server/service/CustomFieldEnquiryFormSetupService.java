/*
 * Declares enquiry form custom field setup lookups by academy location and an entity type string,
 * returned as entities or as portal web-service models, plus a config listing by search name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigPortalSetup;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigEnquiryFormSetup;

import java.util.List;

public interface CustomFieldEnquiryFormSetupService extends GenericService<CustomFieldConfigEnquiryFormSetup> {

    List<WSCustomFieldConfigPortalSetup> findAllCustomFieldByAcademyLocationAndEntityTypeForPortal(Long academyLocationId, String entityType);

    List<CustomFieldConfigEnquiryFormSetup> findAllCustomFieldByAcademyLocationAndEntityType(Long academyLocationId, String entityType);

    List<CustomFieldConfig> loadCustomFieldConfigSetup(String searchName);

}
