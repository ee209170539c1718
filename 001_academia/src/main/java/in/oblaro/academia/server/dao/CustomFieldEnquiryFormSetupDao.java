/*
 * Loads custom-field configuration for enquiry forms, keyed by academy location and an entity type
 * string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigEnquiryFormSetup;
import in.oblaro.academia.server.model.CustomFieldPortalSetupModel;

import java.util.List;

public interface CustomFieldEnquiryFormSetupDao extends GenericDAO<CustomFieldConfigEnquiryFormSetup, Long> {

    List<CustomFieldConfig> loadCustomFieldConfigSetup(String academyLocationId);

    /**
     * Returns entities for a client id and entity type. The portal variant below returns
     * CustomFieldPortalSetupModel views for a setup id and the same entity type.
     */
    List<CustomFieldConfigEnquiryFormSetup> findAllCustomFieldByAcademyLocationAndEntityType(Long clientId, String entityType);

    List<CustomFieldPortalSetupModel> findAllCustomFieldByAcademyLocationAndEntityTypeForPortal(Long setupId, String entityType);
}
