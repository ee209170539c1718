/*
 * Reads custom-field configuration for enquiry forms, keyed by academy location and entity type,
 * through one injected DAO. Two methods hand back DAO results as they are. The portal method
 * converts each CustomFieldPortalSetupModel row into a WSCustomFieldConfigPortalSetup, the same
 * output type the portal setup service produces, but without display-name filtering and without
 * copying sequenceNo. Every query method runs in a read-only transaction, joining one already open
 * on the thread.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigPortalSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigEnquiryFormSetup;
import in.oblaro.academia.server.dao.CustomFieldEnquiryFormSetupDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.model.CustomFieldPortalSetupModel;
import in.oblaro.academia.server.service.CustomFieldEnquiryFormSetupService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("customFieldEnquiryFormSetupService")
public class CustomFieldEnquiryFormSetupServiceImpl extends GenericServiceImpl<CustomFieldConfigEnquiryFormSetup> implements CustomFieldEnquiryFormSetupService {

    /**
     * Resolved by type; it serves as the base DAO and answers every query below.
     */
    @Autowired
    private CustomFieldEnquiryFormSetupDao customFieldEnquiryFormSetupDao;

    /**
     * Spring calls this no-arg constructor, and the DAO field is still null until injection
     * follows.
     */
    CustomFieldEnquiryFormSetupServiceImpl() {

    }

    /**
     * Supplies GenericServiceImpl's getBaseDAO hook with the enquiry-form DAO, typed for Long
     * keys.
     */
    @Override
    public GenericDAO<CustomFieldConfigEnquiryFormSetup, Long> getBaseDAO() {
        return customFieldEnquiryFormSetupDao;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CustomFieldConfig> loadCustomFieldConfigSetup(String tableName) {
        return customFieldEnquiryFormSetupDao.loadCustomFieldConfigSetup(tableName);
    }

    /**
     * entityType is passed to the DAO unchanged, with no check or normalisation here.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CustomFieldConfigEnquiryFormSetup> findAllCustomFieldByAcademyLocationAndEntityType(Long academyLocationId, String entityType) {
        return customFieldEnquiryFormSetupDao.findAllCustomFieldByAcademyLocationAndEntityType(academyLocationId, entityType);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<WSCustomFieldConfigPortalSetup> findAllCustomFieldByAcademyLocationAndEntityTypeForPortal(Long academyLocationId, String entityType) {
        // The list starts empty, so no matching rows gives an empty list, never null.
        List<WSCustomFieldConfigPortalSetup> wsCustomFieldConfigPortalSetupList = new ArrayList<WSCustomFieldConfigPortalSetup>();
        WSCustomFieldConfigPortalSetup wsCustomFieldConfigPortalSetup = null;
        WSNameValue wsNameValue = null;
        List<CustomFieldPortalSetupModel> customList = customFieldEnquiryFormSetupDao
                .findAllCustomFieldByAcademyLocationAndEntityTypeForPortal(academyLocationId, entityType);
        // Iterates the DAO result directly, so that result must be non-null; output keeps the
        // DAO's row order and has one entry per row, duplicates included.
        for (CustomFieldPortalSetupModel customFieldPortalSetupModel : customList) {
            wsCustomFieldConfigPortalSetup = new WSCustomFieldConfigPortalSetup();
            wsCustomFieldConfigPortalSetup.setColumnName(customFieldPortalSetupModel.getColumnName());
            wsCustomFieldConfigPortalSetup.setCustomFieldDataType(customFieldPortalSetupModel.getCustomFieldDataType());
            wsCustomFieldConfigPortalSetup.setCustomType(customFieldPortalSetupModel.getCustomType());
            wsCustomFieldConfigPortalSetup.setDisplayName(customFieldPortalSetupModel.getDisplayName());
            wsCustomFieldConfigPortalSetup.setDisplayOrder(customFieldPortalSetupModel.getDisplayOrder());
            wsCustomFieldConfigPortalSetup.setId(customFieldPortalSetupModel.getId());
            wsCustomFieldConfigPortalSetup.setIsMandatory(customFieldPortalSetupModel.getIsMandatory());
            wsCustomFieldConfigPortalSetup.setIsVisible(customFieldPortalSetupModel.getIsVisible());
            wsCustomFieldConfigPortalSetup.setWhetherCustomField(customFieldPortalSetupModel.getWhetherCustomField());
            wsCustomFieldConfigPortalSetup.setWhetherStandardMaster(customFieldPortalSetupModel.getWhetherStandardMaster());
            // A category WSNameValue with id, value and code is attached only when the row has a
            // category id; a row with category id 7 gets a reference holding 7 plus its value and
            // code, while a null id leaves the field unset.
            if (customFieldPortalSetupModel.getStandardMasterCategoryId() != null) {
                wsNameValue = new WSNameValue();
                wsNameValue.setId(customFieldPortalSetupModel.getStandardMasterCategoryId());
                wsNameValue.setValue(customFieldPortalSetupModel.getStandardMasterCategoryValue());
                wsNameValue.setCode(customFieldPortalSetupModel.getStandardMasterCategoryCode());
                wsCustomFieldConfigPortalSetup.setStandardMasterCategory(wsNameValue);
            }
            // For the linked config only the id is copied, and a fresh WSNameValue per row keeps
            // entries from sharing objects.
            if (customFieldPortalSetupModel.getCustomFieldConfigId() != null) {
                wsNameValue = new WSNameValue();
                wsNameValue.setId(customFieldPortalSetupModel.getCustomFieldConfigId());
                wsCustomFieldConfigPortalSetup.setCustomFieldConfig(wsNameValue);
            }
            wsCustomFieldConfigPortalSetupList.add(wsCustomFieldConfigPortalSetup);
        }
        return wsCustomFieldConfigPortalSetupList;
    }

}
