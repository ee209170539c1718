/*
 * Reads custom table and field configuration in two shapes. One path loads table entities with
 * their field configs and turns each custom field that names a drool rule into a
 * CustomFieldValidationDef, cached under "customFieldValidationDefs". The other takes flat DAO
 * rows pairing a table with a field-config id, bulk-loads the field models and their standard
 * master items, and regroups them into one model per table, cached under "customTableConfigCache".
 * The two flush methods only clear those caches, so after configuration changes they must be
 * called through the Spring proxy before cached reads reflect the change.
 */
package in.oblaro.academia.server.customfield.service.impl;

import in.oblaro.academia.common.model.WSCustomFieldConfigModel;
import in.oblaro.academia.common.model.WSCustomTableConfigModel;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.customfield.CustomFieldValidationDef;
import in.oblaro.academia.server.customfield.dao.CustomFieldConfigDAO;
import in.oblaro.academia.server.customfield.dao.CustomTableConfigDAO;
import in.oblaro.academia.server.customfield.dao.StandardMasterCategoryDAO;
import in.oblaro.academia.server.customfield.service.CustomTableConfigService;
import in.oblaro.academia.server.customfields.cr.entity.CustomFieldConfig;
import in.oblaro.academia.server.customfields.cr.entity.CustomTableConfig;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation for \@CustomTableConfig service
 *
 */
@Service("customTableConfigService")
public class CustomTableConfigServiceImpl extends GenericServiceImpl<CustomTableConfig> implements CustomTableConfigService {

    @Autowired
    @Qualifier("customTableConfigDAO")
    @Lazy
    private CustomTableConfigDAO customTableConfigDAO;

    @Autowired
    @Qualifier("customFieldConfigDAO")
    @Lazy
    private CustomFieldConfigDAO customFieldConfigDAO;

    @Autowired
    @Qualifier("standardMasterCategoryDAO")
    @Lazy
    private StandardMasterCategoryDAO standardMasterCategoryDAO;

    public CustomTableConfigServiceImpl() {
    }

    /**
     * Sets customTableConfigDAO for both the generic base and this class; the other two DAOs stay
     * unset unless injected.
     */
    public CustomTableConfigServiceImpl(CustomTableConfigDAO customTableConfigDAO) {
        super(customTableConfigDAO);
        this.customTableConfigDAO = customTableConfigDAO;
    }

    @Override
    public GenericDAO<CustomTableConfig, Long> getBaseDAO() {
        return this.customTableConfigDAO;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CustomTableConfig> findAllCustomTableConfigs(String displayName) {
        return customTableConfigDAO.findAllCustomTableConfigs(displayName);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CustomTableConfig> findAllCustomTableConfigsWithCustomFieldConfigs() {
        return customTableConfigDAO.findAllCustomTableConfigsWithCustomFieldConfigs();
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CustomTableConfig findCustomTableConfigsWithCustomFieldConfigs(Long customTableConfigId) {
        return customTableConfigDAO.findCustomTableConfigWithCustomFieldConfigs(customTableConfigId);
    }

    /**
     * Passes null for the display name argument, which the cached variant below supplies.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CustomTableConfig findCustomTableConfigsWithCustomFieldConfigsByEntityTableName(String entityTableName) {
        return customTableConfigDAO.findCustomTableConfigsWithCustomFieldConfigsByEntityTableName(entityTableName, null);
    }

    /**
     * Maps each table-config id to its validation list; a table with no qualifying fields maps to
     * an empty list, and a repeated id keeps the last list.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, List<CustomFieldValidationDef>> findValidationsForCustomTableConfigs() {
        Map<Long, List<CustomFieldValidationDef>> customTableConfigRuleValidationMap = new HashMap<>();
        List<CustomTableConfig> customTableConfigs = findAllCustomTableConfigsWithCustomFieldConfigs();
        for (CustomTableConfig customTableConfig : customTableConfigs) {
            customTableConfigRuleValidationMap.put(customTableConfig.getId(), buildCustomFieldValidations(customTableConfig));
        }
        return customTableConfigRuleValidationMap;
    }

    /**
     * No explicit key, so Spring's default key combines both arguments; an empty list from a
     * missing table config is cached too, because no unless condition is set.
     */
    @Override
    @Cacheable("customFieldValidationDefs")
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CustomFieldValidationDef> findValidationForCustomTableConfigByTableName(String customEntityTableName, String displayName) {
        CustomTableConfig customTableConfig = this.customTableConfigDAO.findCustomTableConfigsWithCustomFieldConfigsByEntityTableName(customEntityTableName, displayName);
        return buildCustomFieldValidations(customTableConfig);
    }

    /**
     * Returns an empty list for a null config; otherwise each field with whetherCustomField true
     * and a non-empty drool name yields one definition of display name, drool name and mapped
     * column name, in set iteration order.
     */
    private List<CustomFieldValidationDef> buildCustomFieldValidations(CustomTableConfig customTableConfig) {
        List<CustomFieldValidationDef> customFieldValidationDefs = new ArrayList<>();
        if (customTableConfig != null) {
            Set<CustomFieldConfig> customFieldConfigs = customTableConfig.getCustomFieldConfigs();
            if (customFieldConfigs.size() > 0) {
                for (CustomFieldConfig customFieldConfig : customFieldConfigs) {
                    // Only custom fields that have a drool rule name
                    if (customFieldConfig.getWhetherCustomField() && !StringUtils.isEmpty(customFieldConfig.getDroolName())) {
                        customFieldValidationDefs.add(new CustomFieldValidationDef(customFieldConfig.getDisplayName(),
                                customFieldConfig.getDroolName(), customFieldConfig.getColumnMapping().getColumnName()));
                    }
                }
            }
        }
        return customFieldValidationDefs;
    }

    /**
     * The annotation clears every entry of "customFieldValidationDefs" after the call returns,
     * whatever tableName is passed.
     */
    @Override
    @CacheEvict(value = "customFieldValidationDefs", allEntries = true)
    public void flushCustomFieldValidationMetaData(String tableName) {
        // This is intentional.
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CustomTableConfig> findAllCustomTableConfigByDisplayName(String name) {
        return customTableConfigDAO.findAllCustomTableConfigByDisplayName(name);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CustomTableConfig> getCustomFieldForAngularPortal(String tableName, String displayName) {
        return customTableConfigDAO.getCustomFieldForAngularPortal(tableName, displayName);
    }

    /**
     * The key is "customTableConfigCache:" plus displayName when it has non-whitespace text, else
     * "customTableConfigCache:default", so null, "" and "  " share one entry; e.g. "Exam" gives
     * "customTableConfigCache:Exam". Null or empty results are not cached, so such calls repeat
     * the DAO query.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Cacheable(value = "customTableConfigCache", key = "T(org.springframework.util.StringUtils).hasText(#displayName) ? 'customTableConfigCache:' + #displayName : 'customTableConfigCache:default'", unless = "#result == null || #result.isEmpty()")
    public List<WSCustomTableConfigModel> findAllCustomTableByDisplayName(String displayName) {
        // Flat rows, each carrying a table id and at most one field-config id.
        List<WSCustomTableConfigModel> customTableConfigModels = customTableConfigDAO.findAllCustomTableByDisplayName(displayName);
        if (CollectionUtils.isEmpty(customTableConfigModels)) {
            return customTableConfigModels;
        }

        // ---- Hydration (bypass per-ID loads) ----
        Set<Long> customFieldConfigIds = customTableConfigModels.stream()
                .map(WSCustomTableConfigModel::getCustomFieldConfigId)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());

        Map<Long, List<WSCustomFieldConfigModel>> customTableConfigModelMap = new HashMap<>();
        // Standard master items keyed by their category id.
        Map<Long, WSNameValue> standardMasterMap = new HashMap<>();

        // Skipped when no row has a field id; every table then gets an empty field set.
        if (!CollectionUtils.isEmpty(customFieldConfigIds)) {
            List<WSCustomFieldConfigModel> customFieldConfigModels = customFieldConfigDAO.findCustomFieldConfigModel(customFieldConfigIds);

            Set<Long> standardMasterCategoryIds = new HashSet<>();

            // One pass collects the category ids that need items and indexes each field model
            // under its own id.
            for (WSCustomFieldConfigModel f : customFieldConfigModels) {
                if (f.getStandardMasterCategoryId() != null) {
                    standardMasterCategoryIds.add(f.getStandardMasterCategoryId());
                }
                customTableConfigModelMap
                        .computeIfAbsent(f.getId(), k -> new ArrayList<>())
                        .add(f);
            }

            if (!standardMasterCategoryIds.isEmpty()) {
                List<WSNameValue> standardMasterItems = standardMasterCategoryDAO.findStandardMasterItemsByIds(standardMasterCategoryIds);
                // The merge function keeps the first item when two share an id; without it toMap
                // throws IllegalStateException on a duplicate key.
                standardMasterMap = standardMasterItems.stream()
                        .collect(Collectors.toMap(
                                WSBaseEntity::getId,
                                Function.identity(),
                                (a, b) -> a));
            }
        }

        // Groups field-config ids by table id in first-seen order; e.g. rows (1,10), (1,12),
        // (2,null) give {1=[10,12], 2=[null]}.
        Map<Long, List<Long>> tableToFieldIds =
                customTableConfigModels.stream()
                        .collect(Collectors.groupingBy(
                                WSCustomTableConfigModel::getId,
                                LinkedHashMap::new,
                                Collectors.mapping(
                                        WSCustomTableConfigModel::getCustomFieldConfigId,
                                        Collectors.toList())));


        // Removes the nulls the grouping kept, so in the example table 2 ends with an empty list
        // and still yields a returned model.
        tableToFieldIds.values().forEach(list -> list.removeIf(Objects::isNull));

        List<WSCustomTableConfigModel> returnList = new ArrayList<>(tableToFieldIds.size());

        for (Long tableId : tableToFieldIds.keySet()) {
            // Linear scan for the first row with this table id, which supplies the names for the
            // copy.
            WSCustomTableConfigModel parent = findWsCustomConfigModel(
                    tableId, customTableConfigModels);
            if (parent == null) continue;
            WSCustomTableConfigModel returnModel = buildBasicModel(parent);

            // Keeps fields in id-list order and drops a field equal to one already added.
            Set<WSCustomFieldConfigModel> wsCustomFieldConfigModelList = new LinkedHashSet<>();
            for (Long fieldId : tableToFieldIds.get(tableId)) {
                List<WSCustomFieldConfigModel> customTableConfigFields =
                        customTableConfigModelMap.getOrDefault(fieldId, Collections.emptyList());

                if (customTableConfigFields != null) {
                    for (WSCustomFieldConfigModel field : customTableConfigFields) {
                        if (field.getStandardMasterCategoryId() != null) {
                            // Mutates the field model itself, so a model reached from two tables
                            // is one shared object; an id with no loaded item sets null.
                            field.setStandardMasterCategory(standardMasterMap.get(field.getStandardMasterCategoryId()));
                        }

                        wsCustomFieldConfigModelList.add(field);
                    }
                }
            }

            returnModel.setWsCustomFieldConfigModels(wsCustomFieldConfigModelList.isEmpty() ? Collections.emptySet() : wsCustomFieldConfigModelList);
            returnList.add(returnModel);
        }
        return returnList;
    }

    /**
     * The annotation clears every entry of "customTableConfigCache" after return, and only when
     * called through the Spring proxy.
     */
    @Override
    @CacheEvict(value = "customTableConfigCache", allEntries = true)
    public void flushCustomFieldCache() {
    }

    /**
     * Copies only id, display name and table name and clears customFieldConfigId, so the result
     * describes the whole table rather than one flat row.
     */
    private WSCustomTableConfigModel buildBasicModel(WSCustomTableConfigModel parent) {
        WSCustomTableConfigModel returnModel = new WSCustomTableConfigModel();
        returnModel.setId(parent.getId());
        returnModel.setDisplayName(parent.getDisplayName());
        returnModel.setTableName(parent.getTableName());
        returnModel.setCustomFieldConfigId(null);
        return returnModel;
    }

    private WSCustomTableConfigModel findWsCustomConfigModel(Long tableId, List<WSCustomTableConfigModel> customTableConfigModels) {
        return customTableConfigModels.stream()
                .filter(r -> Objects.equals(r.getId(), tableId))
                .findFirst()
                .orElse(null);
    }
}
