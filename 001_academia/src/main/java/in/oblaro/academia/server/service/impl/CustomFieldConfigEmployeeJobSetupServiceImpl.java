/*
 * Reads custom-field configuration for employee job setup through one injected DAO. For the
 * web-service path, it turns the DAO's flat CustomFieldPortalSetupModel rows into
 * WSCustomFieldConfigEmployeeJobSetup objects. Two methods pass DAO results through unchanged. The
 * third copies each row field by field and builds nested WSNameValue references only when their
 * ids are present. All three query methods run in a read-only transaction, joining one already
 * open on the calling thread, and the DAO must be injected before any of them is called.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigEmployeeJobSetup;
import in.oblaro.academia.server.dao.CustomFieldConfigEmployeeJobSetupDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.model.CustomFieldPortalSetupModel;
import in.oblaro.academia.server.service.CustomFieldConfigEmployeeJobSetupService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("customFieldConfigEmployeeJobSetupService")

public class CustomFieldConfigEmployeeJobSetupServiceImpl extends GenericServiceImpl<CustomFieldConfigEmployeeJobSetup> implements CustomFieldConfigEmployeeJobSetupService {

	/**
	 * Resolved by type since no qualifier is given; it is both the base DAO and the source of
	 * every query below.
	 */
	@Autowired
	private CustomFieldConfigEmployeeJobSetupDAO customFieldConfigSetupDao;

	CustomFieldConfigEmployeeJobSetupServiceImpl() {

	}

	@Override
	public GenericDAO<CustomFieldConfigEmployeeJobSetup, Long> getBaseDAO() {
		return customFieldConfigSetupDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CustomFieldConfigEmployeeJobSetup> findAllCustomFieldBYSetupIdAndModuleId(Long setupId, Long moduleId) {
		return customFieldConfigSetupDao.findAllCustomFieldBYSetupIdAndModuleId(setupId, moduleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CustomFieldConfig> loadCustomFieldConfigSetup(String tableName) {
		return customFieldConfigSetupDao.loadCustomFieldConfigSetup(tableName);
	}

	@Override
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	public List<WSCustomFieldConfigEmployeeJobSetup> findAllCustomFieldBYSetupIdAndModuleIdForEmployeeJob(
			Long setupId, Long moduleId) {
		// The result starts empty, so an empty DAO list yields an empty list rather than null.
		List<WSCustomFieldConfigEmployeeJobSetup> wsCustomFieldConfigPortalSetupList = new ArrayList<WSCustomFieldConfigEmployeeJobSetup>();
		// Reused per row, but each iteration assigns a fresh object, so entries in the list never
		// share an instance.
		WSCustomFieldConfigEmployeeJobSetup wsCustomFieldConfigPortalSetup = null;
        WSNameValue wsNameValue = null;
        List<CustomFieldPortalSetupModel> customList = customFieldConfigSetupDao
                .findAllCustomFieldBYSetupIdAndModuleIdForEmployeeJob(setupId, moduleId);
        // The DAO result is iterated directly, so it must not be null; output order matches the
        // DAO's row order, with one entry per row and no filtering.
        for (CustomFieldPortalSetupModel customFieldPortalSetupModel : customList) {
            wsCustomFieldConfigPortalSetup = new WSCustomFieldConfigEmployeeJobSetup();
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
            // The standard-master category is attached only when its id exists, and its value and
            // code are copied alongside it, so a row with category id 5 yields a WSNameValue
            // carrying 5 and that row's value and code; with a null id the field stays unset.
            if (customFieldPortalSetupModel.getStandardMasterCategoryId() != null) {
                wsNameValue = new WSNameValue();
                wsNameValue.setId(customFieldPortalSetupModel.getStandardMasterCategoryId());
                wsNameValue.setValue(customFieldPortalSetupModel.getStandardMasterCategoryValue());
                wsNameValue.setCode(customFieldPortalSetupModel.getStandardMasterCategoryCode());
                wsCustomFieldConfigPortalSetup.setStandardMasterCategory(wsNameValue);
            }
            // Only the id of the linked custom field config is carried; value and code are left
            // unset here.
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
