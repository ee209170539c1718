/*
 * Reads custom-field configuration for portal setup through one injected DAO. For the portal path,
 * it turns the DAO's CustomFieldPortalSetupModel rows into WSCustomFieldConfigPortalSetup objects.
 * Unlike the plain pass-through methods, the portal method first drops null rows and rows without
 * a display name, then keeps one row per display name before copying fields. Each query method
 * runs in a read-only transaction, joining one already open.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.customfield.wsentity.WSCustomFieldConfigPortalSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfigPortalSetup;
import in.oblaro.academia.server.dao.CustomFieldConfigSetupDao;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.model.CustomFieldPortalSetupModel;
import in.oblaro.academia.server.service.CustomFieldConfigSetupService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("customFieldConfigSetupService")
public class CustomFieldConfigSetupServiceImpl extends GenericServiceImpl<CustomFieldConfigPortalSetup> implements CustomFieldConfigSetupService {

	/**
	 * Resolved by type; it is both the base DAO returned below and the source of every query in
	 * this class.
	 */
	@Autowired
	private CustomFieldConfigSetupDao customFieldConfigSetupDao;

	CustomFieldConfigSetupServiceImpl() {

	}

	@Override
	public GenericDAO<CustomFieldConfigPortalSetup, Long> getBaseDAO() {
		return customFieldConfigSetupDao;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CustomFieldConfigPortalSetup> findAllCustomFieldBYSetupIdAndModuleId(Long setupId, Long moduleId) {

		return customFieldConfigSetupDao.findAllCustomFieldBYSetupIdAndModuleId(setupId, moduleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CustomFieldConfig> loadCustomFieldConfigSetup(String tableName) {
		return customFieldConfigSetupDao.loadCustomFieldConfigSetup(tableName);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCustomFieldConfigPortalSetup> findAllCustomFieldBYSetupIdAndModuleIdForPortal(Long setupId,
			Long moduleId) {
		// Empty DAO results, or results where every row is null or unnamed, give an empty list.
		List<WSCustomFieldConfigPortalSetup> wsCustomFieldConfigPortalSetupList = new ArrayList<WSCustomFieldConfigPortalSetup>();
		WSCustomFieldConfigPortalSetup wsCustomFieldConfigPortalSetup = null;
		WSNameValue wsNameValue = null;

		// Call DAO
		List<CustomFieldPortalSetupModel> customList = customFieldConfigSetupDao
				.findAllCustomFieldBYSetupIdAndModuleIdForPortal(setupId, moduleId);

		// Remove null entries & duplicates by displayName
		List<CustomFieldPortalSetupModel> filteredList = customList.stream().filter(Objects::nonNull)
				.filter(c -> c.getDisplayName() != null).collect(
						Collectors.toMap(CustomFieldPortalSetupModel::getDisplayName, Function.identity(),
								(existing, replacement) -> replacement)) // keep latest
				.values().stream().collect(Collectors.toList());

		// Convert to WS model
		for (CustomFieldPortalSetupModel customFieldPortalSetupModel : filteredList) {
			// Rows here come from filteredList, which holds one row per display name: toMap's
			// merge function keeps the later of two clashing rows, so rows named Religion with ids
			// 4 then 9 leave only id 9. Because the list is built from the map's values, its order
			// need not follow the DAO's. customList is streamed directly, so the DAO must not
			// return null.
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
			wsCustomFieldConfigPortalSetup
					.setWhetherStandardMaster(customFieldPortalSetupModel.getWhetherStandardMaster());
			// sequenceNo is copied only on this portal path; the employee job and enquiry form
			// services do not set it.
			wsCustomFieldConfigPortalSetup.setSequenceNo(customFieldPortalSetupModel.getSequenceNo());
			// A category reference is built only when its id is present, carrying id, value and
			// code; otherwise it stays unset.
			if (customFieldPortalSetupModel.getStandardMasterCategoryId() != null) {
				wsNameValue = new WSNameValue();
				wsNameValue.setId(customFieldPortalSetupModel.getStandardMasterCategoryId());
				wsNameValue.setValue(customFieldPortalSetupModel.getStandardMasterCategoryValue());
				wsNameValue.setCode(customFieldPortalSetupModel.getStandardMasterCategoryCode());
				wsCustomFieldConfigPortalSetup.setStandardMasterCategory(wsNameValue);
			}
			// Only the config id is carried for the linked custom field config.
			if (customFieldPortalSetupModel.getCustomFieldConfigId() != null) {
				wsNameValue = new WSNameValue();
				wsNameValue.setId(customFieldPortalSetupModel.getCustomFieldConfigId());
				wsCustomFieldConfigPortalSetup.setCustomFieldConfig(wsNameValue);
			}
			// One output entry per surviving row; a fresh WSNameValue is built for each reference,
			// so entries share no instance.
			wsCustomFieldConfigPortalSetupList.add(wsCustomFieldConfigPortalSetup);
		}
		return wsCustomFieldConfigPortalSetupList;
	}
}
